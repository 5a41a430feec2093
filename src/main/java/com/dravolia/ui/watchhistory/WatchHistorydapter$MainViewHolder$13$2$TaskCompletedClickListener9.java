/*
 * Forwards a view click to the owner's lambda$onTaskCompleted$9 with the MovieResponse, history,
 * position, list and dialog captured at construction. Its layout is the same as the $12$2
 * listener, but it is bound to the $13$2 owner.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.History;
import com.dravolia.data.model.MovieResponse;

import java.util.ArrayList;

public final class WatchHistorydapter$MainViewHolder$13$2$TaskCompletedClickListener9 implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$13$2 owner;

  public final MovieResponse response;

  public final History history;

  public final int position;

  public final ArrayList list;

  public final Dialog dialog;

  /**
   * position is the only int parameter and sits between history and list. Arguments are assigned
   * by order, so callers must follow this sequence.
   */
  public WatchHistorydapter$MainViewHolder$13$2$TaskCompletedClickListener9(WatchHistorydapter$MainViewHolder$13$2 owner,
      MovieResponse response, History history, int position, ArrayList list, Dialog dialog) {
    this.owner = owner;
    this.response = response;
    this.history = history;
    this.position = position;
    this.list = list;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onTaskCompleted$9(response, history, position, list, dialog, view);
  }
}
