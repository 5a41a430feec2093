/*
 * Creates DubbedViewModel objects for Dagger by taking a MovieRepository from the stored provider
 * and passing it to the constructor through newInstance.
 */
package com.dravolia.ui.main.viewmodels;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DubbedViewModel_Factory implements Factory<DubbedViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public DubbedViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public DubbedViewModel get() {
    // The repository is fetched from the provider on every call, and every call returns a new view
    // model instance.
    return newInstance(movieRepositoryProvider.get());
  }

  public static DubbedViewModel_Factory create(Provider<MovieRepository> movieRepositoryProvider) {
    return new DubbedViewModel_Factory(movieRepositoryProvider);
  }

  public static DubbedViewModel newInstance(MovieRepository movieRepository) {
    return new DubbedViewModel(movieRepository);
  }
}
