/*
 * Turns a view click into a call to MediaStreamTaskCallback.onTaskItemClick. The list, index,
 * media, stream and dialog are fixed when the listener is built, and the clicked view is passed
 * last. It works like the other click listeners here, but it also carries the chosen MediaStream
 * into the callback.
 */
package com.dravolia.ui.search;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.stream.MediaStream;

import java.util.ArrayList;

public final class MediaStreamClickListener implements View.OnClickListener {

    public final SearchAdapter.SearchViewHolder.MediaStreamTaskCallback owner;

    public final ArrayList list;

    public final int index;

    public final Media media;

    public final MediaStream stream;

    public final Dialog dialog;

    public MediaStreamClickListener(SearchAdapter.SearchViewHolder.MediaStreamTaskCallback callback, ArrayList arrayList, int i, Media media, MediaStream mediaStream, Dialog dialog) {
        this.owner = callback;
        this.list = arrayList;
        this.index = i;
        this.media = media;
        this.stream = mediaStream;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View view) {
        // The stream argument sits between media and dialog, matching the callback's parameter
        // order.
        this.owner.onTaskItemClick(this.list, this.index, this.media, this.stream, this.dialog, view);
    }
}
