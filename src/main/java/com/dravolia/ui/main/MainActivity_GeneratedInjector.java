/*
 * Lets the Hilt component set injected fields on a MainActivity.
 */
package com.dravolia.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
