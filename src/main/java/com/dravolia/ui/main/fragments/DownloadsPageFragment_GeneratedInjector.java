/*
 * Lets the Hilt component set injected fields on a DownloadsPageFragment.
 */
package com.dravolia.ui.main.fragments;

public interface DownloadsPageFragment_GeneratedInjector {
  void injectDownloadsPageFragment(DownloadsPageFragment downloadsPageFragment);
}
