/*
 * Forwards a view click to the owner's lambda$onNext$4 with the media, position, history and
 * dialog captured at construction. The owner is the $11 instance itself, not one of its nested
 * classes.
 */
package com.dravolia.ui.watchhistory;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.History;
import com.dravolia.data.local.entity.Media;

public final class WatchHistorydapter$MainViewHolder$11$ClickListener implements View.OnClickListener {
  public final WatchHistorydapter$MainViewHolder$11 owner;

  public final Media media;

  public final int position;

  public final History history;

  public final Dialog dialog;

  /**
   * The field values are fixed here and reused for every click, so they reflect the item state at
   * the time the listener was created.
   */
  public WatchHistorydapter$MainViewHolder$11$ClickListener(WatchHistorydapter$MainViewHolder$11 owner,
      Media media, int position, History history, Dialog dialog) {
    this.owner = owner;
    this.media = media;
    this.position = position;
    this.history = history;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    owner.lambda$onNext$4(media, position, history, dialog, view);
  }
}
