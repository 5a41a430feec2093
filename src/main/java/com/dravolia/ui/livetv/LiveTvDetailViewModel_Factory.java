/*
 * Creates LiveTvDetailViewModel objects for Dagger by taking a MovieRepository from the stored
 * provider and passing it to the constructor through newInstance.
 */
package com.dravolia.ui.livetv;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvDetailViewModel_Factory implements Factory<LiveTvDetailViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public LiveTvDetailViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveTvDetailViewModel get() {
    // The repository is fetched from the provider on every call, and every call returns a new view
    // model instance.
    return newInstance(repositoryProvider.get());
  }

  public static LiveTvDetailViewModel_Factory create(Provider<MovieRepository> repositoryProvider) {
    return new LiveTvDetailViewModel_Factory(repositoryProvider);
  }

  public static LiveTvDetailViewModel newInstance(MovieRepository repository) {
    return new LiveTvDetailViewModel(repository);
  }
}
