/*
 * Creates CollectionDetailViewModel for the graph. get() takes a MovieRepository from the provider
 * and hands it to newInstance, which calls the one-argument constructor.
 */
package com.dravolia.ui.collection;

import com.dravolia.data.repository.MovieRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionDetailViewModel_Factory implements Factory<CollectionDetailViewModel> {
  private final Provider<MovieRepository> repositoryProvider;

  public CollectionDetailViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CollectionDetailViewModel get() {
    // Each call yields a fresh view model and calls the repository provider again; no instance is
    // kept in this factory.
    return newInstance(repositoryProvider.get());
  }

  public static CollectionDetailViewModel_Factory create(
      Provider<MovieRepository> repositoryProvider) {
    return new CollectionDetailViewModel_Factory(repositoryProvider);
  }

  public static CollectionDetailViewModel newInstance(MovieRepository repository) {
    return new CollectionDetailViewModel(repository);
  }
}
