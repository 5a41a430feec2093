/*
 * Lets the Hilt component set injected fields on a MainFragment.
 */
package com.dravolia.ui.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
