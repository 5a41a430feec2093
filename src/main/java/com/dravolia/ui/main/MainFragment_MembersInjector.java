/*
 * Fills the preferencesManager and authRepository fields of a MainFragment that already exists.
 * injectMembers draws one value from each provider and writes it through the static setters, which
 * can also be called on their own.
 */
package com.dravolia.ui.main;

import com.dravolia.data.local.PreferencesManager;
import com.dravolia.data.repository.AuthRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public MainFragment_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new MainFragment_MembersInjector(preferencesManagerProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Sets preferencesManager before authRepository, and each call draws fresh values from the
    // providers, so injecting twice replaces both fields.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectPreferencesManager(MainFragment instance,
      PreferencesManager preferencesManager) {
    // Assigns directly, so this field in MainFragment cannot be private, and a null argument is
    // stored as is.
    instance.preferencesManager = preferencesManager;
  }

  public static void injectAuthRepository(MainFragment instance, AuthRepository authRepository) {
    // Same direct assignment as above; authRepository must also be visible within the package.
    instance.authRepository = authRepository;
  }
}
