/*
 * Forwards a row tap from a list inside an AlertDialog to the owner's lambda$onTaskCompleted$5. It
 * passes the dialog, cast session, list, media, position and history fixed at construction,
 * followed by the click's parent, view, tapped row and row id.
 */
package com.dravolia.ui.watchhistory;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.dravolia.data.local.entity.History;
import com.dravolia.data.local.entity.Media;
import com.google.android.gms.cast.framework.CastSession;

import java.util.ArrayList;

public final class WatchHistorydapter$MainViewHolder$11$1$ItemClickListener implements AdapterView.OnItemClickListener {

  public final WatchHistorydapter$MainViewHolder$11$1 owner;

  public final AlertDialog dialog;

  public final CastSession session;

  public final ArrayList list;

  public final Media media;

  /**
   * This position is the value captured when the listener was built. It is separate from
   * itemPosition, which is the row tapped in the AdapterView.
   */
  public final int position;

  public final History history;

  public WatchHistorydapter$MainViewHolder$11$1$ItemClickListener(WatchHistorydapter$MainViewHolder$11$1 owner,
      AlertDialog dialog, CastSession session, ArrayList list, Media media, int position, History history) {
    this.owner = owner;
    this.dialog = dialog;
    this.session = session;
    this.list = list;
    this.media = media;
    this.position = position;
    this.history = history;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int itemPosition, long id) {
    owner.lambda$onTaskCompleted$5(dialog, session, list, media, position, history, parent, view, itemPosition, id);
  }
}
