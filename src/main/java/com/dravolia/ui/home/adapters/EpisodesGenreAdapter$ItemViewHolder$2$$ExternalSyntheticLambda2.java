/*
 * Click listener holding five final values set once at construction: an
 * EpisodesGenreAdapter$ItemViewHolder$2 object, an ArrayList, an int, the LatestEpisodes and a
 * Dialog. On every click it passes the last four, plus the clicked view, to the
 * _lambda$onTaskCompleted$0 method of the stored $2 object. Every click forwards the same captured
 * values.
 */
package com.dravolia.ui.home.adapters;

import android.app.Dialog;
import android.view.View;

import com.dravolia.data.model.episode.LatestEpisodes;

import java.util.ArrayList;

public final /* synthetic */ class EpisodesGenreAdapter$ItemViewHolder$2$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final /* synthetic */ EpisodesGenreAdapter$ItemViewHolder$2 f$0;
    public final /* synthetic */ ArrayList f$1;
    public final /* synthetic */ int f$2;
    public final /* synthetic */ LatestEpisodes f$3;
    public final /* synthetic */ Dialog f$4;

    public /* synthetic */ EpisodesGenreAdapter$ItemViewHolder$2$$ExternalSyntheticLambda2(EpisodesGenreAdapter$ItemViewHolder$2 episodesGenreAdapter$ItemViewHolder$2, ArrayList arrayList, int i, LatestEpisodes latestEpisodes, Dialog dialog) {
        this.f$0 = episodesGenreAdapter$ItemViewHolder$2;
        this.f$1 = arrayList;
        this.f$2 = i;
        this.f$3 = latestEpisodes;
        this.f$4 = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0._lambda$onTaskCompleted$0$com_dravolia_ui_home_adapters_EpisodesGenreAdapter$ItemViewHolder$2(this.f$1, this.f$2, this.f$3, this.f$4, view);
    }
}
