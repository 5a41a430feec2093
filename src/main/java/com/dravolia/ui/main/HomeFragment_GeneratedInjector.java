/*
 * Lets the Hilt component set injected fields on a HomeFragment.
 */
package com.dravolia.ui.main;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
