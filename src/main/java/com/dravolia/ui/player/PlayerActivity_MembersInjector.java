/*
 * Fills a PlayerActivity's watchHistoryDao and preferencesManager fields from two providers.
 * injectMembers asks each provider for a value on every call, in that order, and assigns it
 * through the static helpers, which other code can also call to set one field alone.
 */
package com.dravolia.ui.player;

import com.dravolia.data.local.PreferencesManager;
import com.dravolia.data.local.WatchHistoryDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<WatchHistoryDao> watchHistoryDaoProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public PlayerActivity_MembersInjector(Provider<WatchHistoryDao> watchHistoryDaoProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.watchHistoryDaoProvider = watchHistoryDaoProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<PlayerActivity> create(
      Provider<WatchHistoryDao> watchHistoryDaoProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new PlayerActivity_MembersInjector(watchHistoryDaoProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // Each get() returns whatever the provider's binding yields, new or shared depending on its
    // scope, and the field takes it as is.
    injectWatchHistoryDao(instance, watchHistoryDaoProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectWatchHistoryDao(PlayerActivity instance,
      WatchHistoryDao watchHistoryDao) {
    // Assigns the field directly, so it must stay non-private and visible within this package.
    instance.watchHistoryDao = watchHistoryDao;
  }

  public static void injectPreferencesManager(PlayerActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
