/*
 * Declares the one method through which an AuthActivity receives its injected fields.
 */
package com.dravolia.ui.auth;

public interface AuthActivity_GeneratedInjector {
  void injectAuthActivity(AuthActivity authActivity);
}
