/*
 * Reacts to full-screen events of a rewarded ad by clearing the adapter's stored ad, mReward,
 * through the view holder. When the ad is dismissed it also asks for a new one through
 * loadRewardedAd. Showing the ad does nothing.
 */
package com.dravolia.ui.search;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class RewardAdCallback extends FullScreenContentCallback {
        final SearchAdapter.SearchViewHolder holder;

	RewardAdCallback(final SearchAdapter.SearchViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // Unlike dismissal, a failure to show requests no new ad.
            this.holder.adapter.mReward = null;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Cleared before reloading, so the ad that was just shown is not offered again.
            this.holder.adapter.mReward = null;
            this.holder.loadRewardedAd();
        }
    }
