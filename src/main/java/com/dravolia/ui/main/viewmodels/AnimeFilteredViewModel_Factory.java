/*
 * Creates AnimeFilteredViewModel objects for Dagger: get draws a MovieRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.dravolia.ui.main.viewmodels;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnimeFilteredViewModel_Factory implements Factory<AnimeFilteredViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public AnimeFilteredViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnimeFilteredViewModel get() {
    // Each call returns a new view model, and whether the repository is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static AnimeFilteredViewModel_Factory create(
      Provider<MovieRepository> repositoryProvider) {
    return new AnimeFilteredViewModel_Factory(repositoryProvider);
  }

  public static AnimeFilteredViewModel newInstance(MovieRepository repository) {
    return new AnimeFilteredViewModel(repository);
  }
}
