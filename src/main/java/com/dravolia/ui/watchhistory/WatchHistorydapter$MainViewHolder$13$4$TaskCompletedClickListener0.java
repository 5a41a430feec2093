/*
 * Relays a view click to the owner's lambda$onTaskCompleted$0 with the list, index, MovieResponse
 * and dialog captured at construction. The owner is the $13$4 instance.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.model.MovieResponse;

import java.util.ArrayList;

public final class WatchHistorydapter$MainViewHolder$13$4$TaskCompletedClickListener0 implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$13$4 owner;

  public final ArrayList list;

  public final int index;

  public final MovieResponse response;

  public final Dialog dialog;

  /**
   * Every value is stored unchanged, so repeated clicks on the same view pass identical arguments
   * to the handler.
   */
  public WatchHistorydapter$MainViewHolder$13$4$TaskCompletedClickListener0(WatchHistorydapter$MainViewHolder$13$4 owner,
      ArrayList list, int index, MovieResponse response, Dialog dialog) {
    this.owner = owner;
    this.list = list;
    this.index = index;
    this.response = response;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onTaskCompleted$0(list, index, response, dialog, view);
  }
}
