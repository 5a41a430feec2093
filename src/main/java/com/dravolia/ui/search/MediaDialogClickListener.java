/*
 * Turns a view click into a call to MediaDialogTaskCallback.onTaskItemClick. The list, index,
 * media and dialog are fixed when the listener is built, and the clicked view is appended as the
 * last argument. The list is held by reference, so later changes to it show up at click time.
 */
package com.dravolia.ui.search;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.Media;

import java.util.ArrayList;

public final class MediaDialogClickListener implements View.OnClickListener {

    public final SearchAdapter.SearchViewHolder.MediaDialogTaskCallback owner;

    public final ArrayList list;

    public final int index;

    public final Media media;

    public final Dialog dialog;

    public MediaDialogClickListener(SearchAdapter.SearchViewHolder.MediaDialogTaskCallback callback, ArrayList arrayList, int i, Media media, Dialog dialog) {
        this.owner = callback;
        this.list = arrayList;
        this.index = i;
        this.media = media;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View view) {
        // Each click makes a fresh call with the same captured values.
        this.owner.onTaskItemClick(this.list, this.index, this.media, this.dialog, view);
    }
}
