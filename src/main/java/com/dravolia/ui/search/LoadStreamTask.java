/*
 * Wraps one call to the view holder's runLoadStreamStream as a Runnable, so the call can be handed
 * to a thread or handler and run later. The constructor captures the seven arguments in final
 * fields, and run passes them on unchanged. The list, adapter, dialog and counter are held by
 * reference, so whatever the holder does to them is seen by every other holder of the same
 * objects.
 */
package com.dravolia.ui.search;

import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.dravolia.data.model.stream.MediaStream;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoadStreamTask implements Runnable {

    public final SearchAdapter.SearchViewHolder holder;

    public final IxvaRiaSupportedHosts hosts;

    public final MediaStream stream;

    public final List list;

    public final ArrayAdapter adapter;

    public final AlertDialog dialog;

    /**
     * The AtomicInteger allows increments from whichever thread ends up running this task.
     */
    public final AtomicInteger counter;

    public final int index;

    public LoadStreamTask(SearchAdapter.SearchViewHolder searchViewHolder, IxvaRiaSupportedHosts ixvaRiaSupportedHosts, MediaStream mediaStream, List list, ArrayAdapter arrayAdapter, AlertDialog alertDialog, AtomicInteger atomicInteger, int i) {
        this.holder = searchViewHolder;
        this.hosts = ixvaRiaSupportedHosts;
        this.stream = mediaStream;
        this.list = list;
        this.adapter = arrayAdapter;
        this.dialog = alertDialog;
        this.counter = atomicInteger;
        this.index = i;
    }

	@Override
    public final void run() {
        // Runs on whatever thread executes this Runnable; no thread switch happens here.
        this.holder.runLoadStreamStream(this.hosts, this.stream, this.list, this.adapter, this.dialog, this.counter, this.index);
    }
}
