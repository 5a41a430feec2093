/*
 * Creates DubbedFilteredViewModel objects for Dagger: get draws a MovieRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.dravolia.ui.main.viewmodels;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DubbedFilteredViewModel_Factory implements Factory<DubbedFilteredViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public DubbedFilteredViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DubbedFilteredViewModel get() {
    // Each call returns a new view model, and whether the repository is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static DubbedFilteredViewModel_Factory create(
      Provider<MovieRepository> repositoryProvider) {
    return new DubbedFilteredViewModel_Factory(repositoryProvider);
  }

  public static DubbedFilteredViewModel newInstance(MovieRepository repository) {
    return new DubbedFilteredViewModel(repository);
  }
}
