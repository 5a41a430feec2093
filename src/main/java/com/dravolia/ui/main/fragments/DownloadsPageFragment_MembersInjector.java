/*
 * Sets the downloadDao field of a DownloadsPageFragment. injectMembers asks the held Provider for
 * a DAO on every call and passes it to the static setter.
 */
package com.dravolia.ui.main.fragments;

import com.dravolia.data.local.DownloadDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsPageFragment_MembersInjector implements MembersInjector<DownloadsPageFragment> {
  private final Provider<DownloadDao> downloadDaoProvider;

  public DownloadsPageFragment_MembersInjector(Provider<DownloadDao> downloadDaoProvider) {
    this.downloadDaoProvider = downloadDaoProvider;
  }

  public static MembersInjector<DownloadsPageFragment> create(
      Provider<DownloadDao> downloadDaoProvider) {
    return new DownloadsPageFragment_MembersInjector(downloadDaoProvider);
  }

  @Override
  public void injectMembers(DownloadsPageFragment instance) {
    // The Provider is asked again for each fragment instance, and its scoping decides whether the
    // same DAO is returned.
    injectDownloadDao(instance, downloadDaoProvider.get());
  }

  /**
   * Plain assignment with no check; calling it twice keeps only the last DAO.
   */
  public static void injectDownloadDao(DownloadsPageFragment instance, DownloadDao downloadDao) {
    instance.downloadDao = downloadDao;
  }
}
