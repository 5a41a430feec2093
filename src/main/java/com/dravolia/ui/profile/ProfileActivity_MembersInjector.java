/*
 * Supplies a ProfileActivity with three dependencies: preferences, the auth repository and the
 * watch-history DAO. A Provider for each is fixed at construction. injectMembers then calls get()
 * on each Provider in turn and passes each result to a static setter that writes one field. Those
 * setters are public, so other code can also assign one field on its own without the Providers.
 */
package com.dravolia.ui.profile;

import com.dravolia.data.local.PreferencesManager;
import com.dravolia.data.local.WatchHistoryDao;
import com.dravolia.data.repository.AuthRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<WatchHistoryDao> watchHistoryDaoProvider;

  /**
   * The parameter order (preferences, repository, DAO) must match the order used by create and by
   * any caller.
   */
  public ProfileActivity_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.watchHistoryDaoProvider = watchHistoryDaoProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    return new ProfileActivity_MembersInjector(preferencesManagerProvider, authRepositoryProvider, watchHistoryDaoProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // The three fields are set in a fixed order. Each setter touches only its own field, so no
    // step depends on an earlier one. If a Provider throws, the fields after it stay unset.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectWatchHistoryDao(instance, watchHistoryDaoProvider.get());
  }

  public static void injectPreferencesManager(ProfileActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * Assigns without validation, so whatever the caller passes, including null, becomes the
   * activity's repository.
   */
  public static void injectAuthRepository(ProfileActivity instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectWatchHistoryDao(ProfileActivity instance,
      WatchHistoryDao watchHistoryDao) {
    // Overwrites any DAO already stored, so injecting twice keeps the second value.
    instance.watchHistoryDao = watchHistoryDao;
  }
}
