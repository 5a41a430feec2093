/*
 * Lets the Hilt component set injected fields on a HomePageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface HomePageFragment_GeneratedInjector {
  void injectHomePageFragment(HomePageFragment homePageFragment);
}
