/*
 * Creates SeriesViewModel objects for Dagger by taking a MovieRepository from the stored provider
 * and passing it to the constructor through newInstance.
 */
package com.dravolia.ui.main.viewmodels;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public SeriesViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public SeriesViewModel get() {
    // The repository is fetched from the provider on every call, and every call returns a new view
    // model instance.
    return newInstance(movieRepositoryProvider.get());
  }

  public static SeriesViewModel_Factory create(Provider<MovieRepository> movieRepositoryProvider) {
    return new SeriesViewModel_Factory(movieRepositoryProvider);
  }

  public static SeriesViewModel newInstance(MovieRepository movieRepository) {
    return new SeriesViewModel(movieRepository);
  }
}
