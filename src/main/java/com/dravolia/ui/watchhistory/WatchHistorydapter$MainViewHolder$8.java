/*
 * Handles a failed rewarded-ad load by clearing the stored ad and the loading flag on the holder's
 * this$0, so both fields read as idle after the failure.
 */
package com.dravolia.ui.watchhistory;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class WatchHistorydapter$MainViewHolder$8 extends RewardedAdLoadCallback {

    final WatchHistorydapter.MainViewHolder holder;

    WatchHistorydapter$MainViewHolder$8(final WatchHistorydapter.MainViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Both fields are reset together, so after a failed load there is no stored ad and
        // isLoading no longer reports a request in progress.
        holder.this$0.mRewardedAd = null;
        holder.this$0.isLoading = false;
    }

    public void onAdLoaded(RewardedAd rewardedAd) {}
}
