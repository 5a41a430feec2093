/*
 * Listens to an interstitial shown before the next episode. When the user dismisses it, the
 * callback clears the adapter's ad reference and loads the stream for the media held by the load
 * callback.
 */
package com.dravolia.ui.player.adapters;

import com.google.android.gms.ads.FullScreenContentCallback;

import timber.log.Timber;

 class AnimesListAdapter$NextPlayMoviesViewHolder$3$1 extends FullScreenContentCallback {
    final AnimesListAdapter$NextPlayMoviesViewHolder$3 loadCallback;

    AnimesListAdapter$NextPlayMoviesViewHolder$3$1(final AnimesListAdapter$NextPlayMoviesViewHolder$3 loadCallback) {
        super();
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An interstitial can be shown only once.
        loadCallback.holder.animesListAdapter.mInterstitialAd = null;
        Timber.d("The ad was dismissed.");
        loadCallback.holder.onLoadStream(loadCallback.media);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Timber.d("The ad was shown.");
    }
}
