/*
 * Lets the Hilt component set injected fields on a LiveTvDetailActivity.
 */
package com.dravolia.ui.livetv;

public interface LiveTvDetailActivity_GeneratedInjector {
  void injectLiveTvDetailActivity(LiveTvDetailActivity liveTvDetailActivity);
}
