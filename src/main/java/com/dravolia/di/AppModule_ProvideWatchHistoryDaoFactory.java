/*
 * Hands the graph a WatchHistoryDao derived from a WatchHistoryDb. get() first asks its provider
 * for the database, then AppModule.INSTANCE.provideWatchHistoryDao takes the DAO from it. A
 * database must therefore be obtainable before any DAO can be produced.
 */
package com.dravolia.di;

import com.dravolia.data.local.WatchHistoryDao;
import com.dravolia.data.local.WatchHistoryDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWatchHistoryDaoFactory implements Factory<WatchHistoryDao> {
  private final Provider<WatchHistoryDb> dbProvider;

  public AppModule_ProvideWatchHistoryDaoFactory(Provider<WatchHistoryDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public WatchHistoryDao get() {
    return provideWatchHistoryDao(dbProvider.get());
  }

  public static AppModule_ProvideWatchHistoryDaoFactory create(Provider<WatchHistoryDb> dbProvider) {
    return new AppModule_ProvideWatchHistoryDaoFactory(dbProvider);
  }

  /**
   * A null returned by the module method makes checkNotNullFromProvides throw, so callers never
   * receive a null DAO.
   */
  public static WatchHistoryDao provideWatchHistoryDao(WatchHistoryDb db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWatchHistoryDao(db));
  }
}
