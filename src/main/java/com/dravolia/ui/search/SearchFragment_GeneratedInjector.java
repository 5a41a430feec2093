/*
 * Declares the entry point that fills a SearchFragment's injected fields.
 */
package com.dravolia.ui.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
