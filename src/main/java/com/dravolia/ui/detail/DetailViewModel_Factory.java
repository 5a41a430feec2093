/*
 * Builds DetailViewModel from two dependencies. get() resolves a MovieRepository and a
 * WatchHistoryDao from their providers and passes both, in that order, to newInstance, which calls
 * the two-argument constructor.
 */
package com.dravolia.ui.detail;

import com.dravolia.data.local.WatchHistoryDao;
import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private final Provider<WatchHistoryDao> watchHistoryDaoProvider;

  public DetailViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider,
      Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.watchHistoryDaoProvider = watchHistoryDaoProvider;
  }

  @Override
  public DetailViewModel get() {
    // Java evaluates arguments left to right, so the repository is fetched before the DAO. Every
    // call returns a new view model.
    return newInstance(movieRepositoryProvider.get(), watchHistoryDaoProvider.get());
  }

  public static DetailViewModel_Factory create(Provider<MovieRepository> movieRepositoryProvider,
      Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    return new DetailViewModel_Factory(movieRepositoryProvider, watchHistoryDaoProvider);
  }

  /**
   * Lets a caller build the view model from dependencies it already holds, without a factory
   * instance or providers.
   */
  public static DetailViewModel newInstance(MovieRepository movieRepository,
      WatchHistoryDao watchHistoryDao) {
    return new DetailViewModel(movieRepository, watchHistoryDao);
  }
}
