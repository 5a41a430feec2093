/*
 * Lets the Hilt component set injected fields on a SearchPageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface SearchPageFragment_GeneratedInjector {
  void injectSearchPageFragment(SearchPageFragment searchPageFragment);
}
