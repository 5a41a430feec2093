/*
 * Fills the movieRepository field of an existing HomePageFragment: injectMembers takes one
 * MovieRepository from the stored provider and writes it through injectMovieRepository.
 */
package com.dravolia.ui.main.fragments;

import com.dravolia.data.repository.MovieRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public HomePageFragment_MembersInjector(
      Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  public static MembersInjector<HomePageFragment> create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new HomePageFragment_MembersInjector(movieRepositoryProvider);
  }

  @Override
  public void injectMembers(HomePageFragment instance) {
    // Resolves the provider on each call, so repeated injection overwrites the field with whatever
    // the provider returns at that time.
    injectMovieRepository(instance, movieRepositoryProvider.get());
  }

  public static void injectMovieRepository(HomePageFragment instance,
      MovieRepository movieRepository) {
    // Direct assignment requires movieRepository in HomePageFragment to be non-private.
    instance.movieRepository = movieRepository;
  }
}
