/*
 * Lets the Hilt component set injected fields on an AnimePageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface AnimePageFragment_GeneratedInjector {
  void injectAnimePageFragment(AnimePageFragment animePageFragment);
}
