/*
 * Creates MoviesFilteredViewModel objects for Dagger: get draws a MovieRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.dravolia.ui.main.viewmodels;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoviesFilteredViewModel_Factory implements Factory<MoviesFilteredViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public MoviesFilteredViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoviesFilteredViewModel get() {
    // Each call returns a new view model, and whether the repository is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static MoviesFilteredViewModel_Factory create(
      Provider<MovieRepository> repositoryProvider) {
    return new MoviesFilteredViewModel_Factory(repositoryProvider);
  }

  public static MoviesFilteredViewModel newInstance(MovieRepository repository) {
    return new MoviesFilteredViewModel(repository);
  }
}
