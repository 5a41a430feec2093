/*
 * Lets the Hilt component set injected fields on a DubbedPageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface DubbedPageFragment_GeneratedInjector {
  void injectDubbedPageFragment(DubbedPageFragment dubbedPageFragment);
}
