/*
 * Creates CastDetailViewModel for the graph. get() pulls a MovieRepository from its provider and
 * passes it to newInstance, which simply calls the constructor.
 */
package com.dravolia.ui.cast;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastDetailViewModel_Factory implements Factory<CastDetailViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public CastDetailViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CastDetailViewModel get() {
    // Nothing is cached here: each call builds a new view model and asks the repository provider
    // again.
    return newInstance(repositoryProvider.get());
  }

  public static CastDetailViewModel_Factory create(Provider<MovieRepository> repositoryProvider) {
    return new CastDetailViewModel_Factory(repositoryProvider);
  }

  public static CastDetailViewModel newInstance(MovieRepository repository) {
    return new CastDetailViewModel(repository);
  }
}
