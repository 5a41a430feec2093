/*
 * Turns a view click into a call to the owner's lambda$onTaskCompleted$0. It passes the list,
 * index, media, position and dialog captured at construction, followed by the clicked view.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.Media;

import java.util.ArrayList;

public final class WatchHistorydapter$MainViewHolder$11$1$TaskCompletedClickListener0 implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$11$1 owner;

  public final ArrayList list;

  /**
   * index and position are two separate ints that are assigned by order. Swapping them in a
   * constructor call would hand each value to the wrong parameter of the handler.
   */
  public final int index;

  public final Media media;

  public final int position;

  public final Dialog dialog;

  public WatchHistorydapter$MainViewHolder$11$1$TaskCompletedClickListener0(WatchHistorydapter$MainViewHolder$11$1 owner,
      ArrayList list, int index, Media media, int position, Dialog dialog) {
    this.owner = owner;
    this.list = list;
    this.index = index;
    this.media = media;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onTaskCompleted$0(list, index, media, position, dialog, view);
  }
}
