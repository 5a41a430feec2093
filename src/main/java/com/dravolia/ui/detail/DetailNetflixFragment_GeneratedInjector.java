/*
 * Declares the hook a component calls to inject this fragment's fields.
 */
package com.dravolia.ui.detail;

public interface DetailNetflixFragment_GeneratedInjector {
  void injectDetailNetflixFragment(DetailNetflixFragment detailNetflixFragment);
}
