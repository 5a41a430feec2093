/*
 * Declares the entry point that fills a SearchActivity's injected fields.
 */
package com.dravolia.ui.search;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
