/*
 * Lets the Hilt component set injected fields on a MoviesPageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface MoviesPageFragment_GeneratedInjector {
  void injectMoviesPageFragment(MoviesPageFragment moviesPageFragment);
}
