package com.dravolia.ui.player.adapters;

import com.dravolia.data.local.entity.Media;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

 /**
  * A loaded ad is not kept here; a failed load clears the adapter's ad and loads the stream.
  */
 class AnimesListAdapter$NextPlayMoviesViewHolder$3 extends InterstitialAdLoadCallback {
    final AnimesListAdapter.NextPlayMoviesViewHolder holder;
    final Media media;

    AnimesListAdapter$NextPlayMoviesViewHolder$3(final AnimesListAdapter.NextPlayMoviesViewHolder holder,
            final Media media) {
        super();
        this.holder = holder;
        this.media = media;
    }

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        // A failed load leaves no interstitial reference on the adapter, and the stream loads
        // without the ad.
        holder.animesListAdapter.mInterstitialAd = null;
        holder.onLoadStream(media);
    }
}
