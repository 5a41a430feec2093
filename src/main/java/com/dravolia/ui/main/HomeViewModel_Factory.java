/*
 * Creates HomeViewModel objects for Dagger from two providers, one for MovieRepository and one for
 * WatchHistoryDao. get resolves both and hands them to the constructor via newInstance, which can
 * also be called directly with ready dependencies.
 */
package com.dravolia.ui.main;

import com.dravolia.data.local.WatchHistoryDao;
import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private final Provider<WatchHistoryDao> watchHistoryDaoProvider;

  public HomeViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider,
      Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.watchHistoryDaoProvider = watchHistoryDaoProvider;
  }

  @Override
  public HomeViewModel get() {
    // Both providers are queried on every call, repository first, so each get builds a new view
    // model with freshly resolved dependencies.
    return newInstance(movieRepositoryProvider.get(), watchHistoryDaoProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<MovieRepository> movieRepositoryProvider,
      Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    return new HomeViewModel_Factory(movieRepositoryProvider, watchHistoryDaoProvider);
  }

  public static HomeViewModel newInstance(MovieRepository movieRepository,
      WatchHistoryDao watchHistoryDao) {
    return new HomeViewModel(movieRepository, watchHistoryDao);
  }
}
