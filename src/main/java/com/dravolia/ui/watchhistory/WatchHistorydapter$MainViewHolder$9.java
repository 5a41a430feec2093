/*
 * Reacts to the full-screen lifecycle of a rewarded ad. When the ad is dismissed, it clears the
 * stored ad on the holder's this$0 and then asks the holder to load another. When the ad fails to
 * show, it only clears the stored ad.
 */
package com.dravolia.ui.watchhistory;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class WatchHistorydapter$MainViewHolder$9 extends FullScreenContentCallback {

    final WatchHistorydapter.MainViewHolder holder;

    WatchHistorydapter$MainViewHolder$9(final WatchHistorydapter.MainViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is cleared before initLoadRewardedAd runs, so the closed ad is not left in
        // mRewardedAd while the next one is requested.
        holder.this$0.mRewardedAd = null;
        // Preload the next rewarded ad once this one is closed
        holder.initLoadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Unlike dismissal, a failed show clears the ad without requesting a new one from this
        // callback.
        super.onAdFailedToShowFullScreenContent(adError);
        holder.this$0.mRewardedAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
