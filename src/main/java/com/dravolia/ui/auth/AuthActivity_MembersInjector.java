/*
 * Fills the preferencesManager field of an AuthActivity. The Provider is held from construction,
 * and each injectMembers call asks it for a value and passes that value to the static setter.
 */
package com.dravolia.ui.auth;

import com.dravolia.data.local.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public AuthActivity_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new AuthActivity_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // get() is called on every injection, so the Provider's own scoping decides whether activities
    // share one PreferencesManager.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * Assigns the field directly, so that field must stay visible to this package; a null argument
   * simply leaves it null.
   */
  public static void injectPreferencesManager(AuthActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
