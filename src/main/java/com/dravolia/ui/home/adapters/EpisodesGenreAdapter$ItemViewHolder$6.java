package com.dravolia.ui.home.adapters;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for the rewarded ad; it drops the shared ad reference whenever that ad can
 * no longer be shown.
 */
class EpisodesGenreAdapter$ItemViewHolder$6 extends FullScreenContentCallback {
    final EpisodesGenreAdapter.ItemViewHolder holder;

    EpisodesGenreAdapter$ItemViewHolder$6(final EpisodesGenreAdapter.ItemViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Unlike dismissal, a failed show does not load a replacement ad.
        super.onAdFailedToShowFullScreenContent(adError);
        // Code to be invoked when an ad fails to show.
        holder.episodesAdapter.mRewardedAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed. Set the ad reference to null
        // to prevent it from being shown again.
        holder.episodesAdapter.mRewardedAd = null;
        // A new ad is requested right away so one may be ready for the next episode.
        holder.initLoadRewardedAd();
    }
}
