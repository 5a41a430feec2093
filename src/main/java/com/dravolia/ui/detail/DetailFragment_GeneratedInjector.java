/*
 * Declares the hook a component calls to inject DetailFragment's fields.
 */
package com.dravolia.ui.detail;

public interface DetailFragment_GeneratedInjector {
  void injectDetailFragment(DetailFragment detailFragment);
}
