package com.dravolia.ui.search;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardAdLoadCallback extends RewardedAdLoadCallback {
    final SearchAdapter.SearchViewHolder holder;

    RewardAdLoadCallback(final SearchAdapter.SearchViewHolder holder) {
            this.holder = holder;
        }
    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // Called when an ad has successfully loaded.

    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Called when an ad request has failed
        this.holder.adapter.mReward = null;
        // Clearing isLoading after a failed request lets a later load attempt start again.
        this.holder.adapter.isLoading = false;
    }
}
