/*
 * Fills LoginActivity's injected field. injectMembers fetches a PreferencesManager from the
 * provider at injection time and hands it to the static helper. That helper can also be called
 * directly when an instance is already at hand.
 */
package com.dravolia.ui.auth;

import com.dravolia.data.local.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public LoginActivity_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new LoginActivity_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectPreferencesManager(LoginActivity instance,
      PreferencesManager preferencesManager) {
    // Assigns the field directly, so it has to stay non-private and visible in this package; no
    // null check is made.
    instance.preferencesManager = preferencesManager;
  }
}
