/*
 * Relays a view click to the owner's lambda$onTaskCompleted$0 together with the list, index, media
 * and dialog captured at construction. Unlike the similar listener under $11$1, it has no position
 * field.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.Media;

import java.util.ArrayList;

public final class WatchHistorydapter$MainViewHolder$11$3$TaskCompletedClickListener0 implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$11$3 owner;

  public final ArrayList list;

  public final int index;

  public final Media media;

  public final Dialog dialog;

  /**
   * The arguments are stored unchanged and passed on in the same order, after which the clicked
   * view is appended.
   */
  public WatchHistorydapter$MainViewHolder$11$3$TaskCompletedClickListener0(WatchHistorydapter$MainViewHolder$11$3 owner,
      ArrayList list, int index, Media media, Dialog dialog) {
    this.owner = owner;
    this.list = list;
    this.index = index;
    this.media = media;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onTaskCompleted$0(list, index, media, dialog, view);
  }
}
