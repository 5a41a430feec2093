/*
 * Load callback for a rewarded ad. onAdLoaded is empty, so the loaded RewardedAd is not stored
 * here. On failure it clears the adapter's mRewardedAd and sets isLoading back to false.
 */
package com.dravolia.ui.home.adapters;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class EpisodesGenreAdapter$ItemViewHolder$7 extends RewardedAdLoadCallback {
    final EpisodesGenreAdapter.ItemViewHolder holder;

    EpisodesGenreAdapter$ItemViewHolder$7(final EpisodesGenreAdapter.ItemViewHolder holder) {
        super();
        this.holder = holder;
    }

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Code to be invoked when the ad request fails.
        holder.episodesAdapter.mRewardedAd = null;
        holder.episodesAdapter.isLoading = false;
    }
}
