/*
 * Declares the one method through which a ProfileActivity receives its injected fields.
 */
package com.dravolia.ui.profile;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
