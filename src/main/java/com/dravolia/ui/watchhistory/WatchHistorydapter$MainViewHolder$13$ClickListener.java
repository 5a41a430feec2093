/*
 * Forwards a view click to the owner's lambda$onNext$4 with the MovieResponse, history, position
 * and dialog captured at construction, followed by the clicked view.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.History;
import com.dravolia.data.model.MovieResponse;

public final class WatchHistorydapter$MainViewHolder$13$ClickListener implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$13 owner;

  public final MovieResponse response;

  public final History history;

  public final int position;

  public final Dialog dialog;

  /**
   * The argument order (response, history, position, dialog) matches the $12 listener, and the
   * values are passed straight through to the handler.
   */
  public WatchHistorydapter$MainViewHolder$13$ClickListener(WatchHistorydapter$MainViewHolder$13 owner,
      MovieResponse response, History history, int position, Dialog dialog) {
    this.owner = owner;
    this.response = response;
    this.history = history;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onNext$4(response, history, position, dialog, view);
  }
}
