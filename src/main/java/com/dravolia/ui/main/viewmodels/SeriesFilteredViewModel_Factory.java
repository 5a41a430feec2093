/*
 * Creates SeriesFilteredViewModel objects for Dagger: get draws a MovieRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.dravolia.ui.main.viewmodels;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesFilteredViewModel_Factory implements Factory<SeriesFilteredViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public SeriesFilteredViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SeriesFilteredViewModel get() {
    // Each call returns a new view model, and whether the repository is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static SeriesFilteredViewModel_Factory create(
      Provider<MovieRepository> repositoryProvider) {
    return new SeriesFilteredViewModel_Factory(repositoryProvider);
  }

  public static SeriesFilteredViewModel newInstance(MovieRepository repository) {
    return new SeriesFilteredViewModel(repository);
  }
}
