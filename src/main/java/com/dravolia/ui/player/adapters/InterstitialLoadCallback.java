package com.dravolia.ui.player.adapters;

import com.dravolia.data.local.entity.Media;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Pairs an interstitial load with its adapter and the media to load afterwards.
 */
class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final MoviesListAdapter adapter;
    final Media media;

    InterstitialLoadCallback(final MoviesListAdapter moviesListAdapter, final Media media) {
        this.adapter = moviesListAdapter;
        this.media = media;
    }

    /**
     * Called when an ad has been successfully loaded.
     *
     * @param interstitialAd the loaded interstitial ad.
     */
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }


    /**
     * Called when an ad failed to load.
     *
     * @param loadAdError the error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // onAdLoaded stores nothing, so this clears an ad the adapter already held. The stream
        // loads without the ad.
        adapter.mInterstitialAd = null;
        adapter.onLoadStream(media);

    }
}
