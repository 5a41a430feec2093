/*
 * Lets the Hilt component set injected fields on a SeriesPageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface SeriesPageFragment_GeneratedInjector {
  void injectSeriesPageFragment(SeriesPageFragment seriesPageFragment);
}
