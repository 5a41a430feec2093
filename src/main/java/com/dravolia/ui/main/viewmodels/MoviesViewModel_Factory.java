/*
 * Creates MoviesViewModel objects for Dagger by taking a MovieRepository from the stored provider
 * and passing it to the constructor through newInstance.
 */
package com.dravolia.ui.main.viewmodels;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoviesViewModel_Factory implements Factory<MoviesViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public MoviesViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public MoviesViewModel get() {
    // The repository is fetched from the provider on every call, and every call returns a new view
    // model instance.
    return newInstance(movieRepositoryProvider.get());
  }

  public static MoviesViewModel_Factory create(Provider<MovieRepository> movieRepositoryProvider) {
    return new MoviesViewModel_Factory(movieRepositoryProvider);
  }

  public static MoviesViewModel newInstance(MovieRepository movieRepository) {
    return new MoviesViewModel(movieRepository);
  }
}
