/*
 * Injects a DownloadService's downloadDao and preferencesManager fields. Two Providers are held
 * from construction. On each call, injectMembers takes one value from each Provider and hands it
 * to the matching static setter, which other code can also call with a ready value.
 */
package com.dravolia.ui.download;

import com.dravolia.data.local.DownloadDao;
import com.dravolia.data.local.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<DownloadDao> downloadDaoProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public DownloadService_MembersInjector(Provider<DownloadDao> downloadDaoProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.downloadDaoProvider = downloadDaoProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<DownloadService> create(
      Provider<DownloadDao> downloadDaoProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    // Builds the same object as the constructor but returns it typed as the MembersInjector
    // interface.
    return new DownloadService_MembersInjector(downloadDaoProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    // The DAO is set before the preferences. Each setter writes only its own field, so swapping
    // the order would not change the result.
    injectDownloadDao(instance, downloadDaoProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null DAO leaves the field null.
   */
  public static void injectDownloadDao(DownloadService instance, DownloadDao downloadDao) {
    instance.downloadDao = downloadDao;
  }

  public static void injectPreferencesManager(DownloadService instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
