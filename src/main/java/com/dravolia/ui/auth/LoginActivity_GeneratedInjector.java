/*
 * Declares the hook a component calls to inject LoginActivity's fields.
 */
package com.dravolia.ui.auth;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
