/*
 * Forwards a view click to the owner's lambda$onTaskCompleted$3 together with the MovieResponse,
 * history, list, index and dialog captured at construction. Unlike the $11$1 listener with the
 * same name, it has no position field.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.History;
import com.dravolia.data.model.MovieResponse;

import java.util.ArrayList;

public final class WatchHistorydapter$MainViewHolder$12$4$TaskCompletedClickListener3 implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$12$4 owner;

  public final MovieResponse response;

  public final History history;

  public final ArrayList list;

  public final int index;

  public final Dialog dialog;

  /**
   * The arguments are stored in the same order the handler expects, and the clicked view is
   * appended last at call time.
   */
  public WatchHistorydapter$MainViewHolder$12$4$TaskCompletedClickListener3(WatchHistorydapter$MainViewHolder$12$4 owner,
      MovieResponse response, History history, ArrayList list, int index, Dialog dialog) {
    this.owner = owner;
    this.response = response;
    this.history = history;
    this.list = list;
    this.index = index;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onTaskCompleted$3(response, history, list, index, dialog, view);
  }
}
