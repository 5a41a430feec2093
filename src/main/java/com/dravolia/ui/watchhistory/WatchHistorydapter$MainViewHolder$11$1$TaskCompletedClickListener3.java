/*
 * Forwards a view click to the owner's lambda$onTaskCompleted$3 together with the media, position,
 * history, list, index and dialog captured at construction. Because every field is final, one
 * instance always reports the same values.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.History;
import com.dravolia.data.local.entity.Media;

import java.util.ArrayList;

public final class WatchHistorydapter$MainViewHolder$11$1$TaskCompletedClickListener3 implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$11$1 owner;

  public final Media media;

  public final int position;

  public final History history;

  public final ArrayList list;

  public final int index;

  public final Dialog dialog;

  /**
   * The parameter order (media, position, history, list, index, dialog) differs from the sibling
   * listener that takes the list first. Callers must follow this order because position and index
   * are both ints.
   */
  public WatchHistorydapter$MainViewHolder$11$1$TaskCompletedClickListener3(WatchHistorydapter$MainViewHolder$11$1 owner,
      Media media, int position, History history, ArrayList list, int index, Dialog dialog) {
    this.owner = owner;
    this.media = media;
    this.position = position;
    this.history = history;
    this.list = list;
    this.index = index;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onTaskCompleted$3(media, position, history, list, index, dialog, view);
  }
}
