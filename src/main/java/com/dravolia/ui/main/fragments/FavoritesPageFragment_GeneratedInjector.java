/*
 * Lets the Hilt component set injected fields on a FavoritesPageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface FavoritesPageFragment_GeneratedInjector {
  void injectFavoritesPageFragment(FavoritesPageFragment favoritesPageFragment);
}
