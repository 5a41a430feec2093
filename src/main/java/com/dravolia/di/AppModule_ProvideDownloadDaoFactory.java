package com.dravolia.di;

import com.dravolia.data.local.DownloadDao;
import com.dravolia.data.local.WatchHistoryDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDownloadDaoFactory implements Factory<DownloadDao> {
  private final Provider<WatchHistoryDb> dbProvider;

  public AppModule_ProvideDownloadDaoFactory(Provider<WatchHistoryDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DownloadDao get() {
    return provideDownloadDao(dbProvider.get());
  }

  public static AppModule_ProvideDownloadDaoFactory create(Provider<WatchHistoryDb> dbProvider) {
    return new AppModule_ProvideDownloadDaoFactory(dbProvider);
  }

  public static DownloadDao provideDownloadDao(WatchHistoryDb db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDownloadDao(db));
  }
}
