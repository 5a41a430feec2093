package com.dravolia.ui.player.adapters;

import com.google.android.gms.ads.FullScreenContentCallback;

import timber.log.Timber;

/**
 * Reaches the adapter and media through the load callback that created it.
 */
class FullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    FullScreenCallback(final InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad was closed: drop it and continue loading the stream.
        loadCallback.adapter.mInterstitialAd = null;
        Timber.d("The ad was dismissed.");
        // Playback resumes with the media captured when the ad load began.
        loadCallback.adapter.onLoadStream(loadCallback.media);
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Showing the ad changes no state; the stream waits until dismissal.
        Timber.d("The ad was shown.");

    }
}
