package com.dravolia.ui.player

import com.dravolia.ads.VastAdManager

/**
 * Reports the event with only the result's country from the VAST result.
 */
private suspend fun sendVastAnalytics(event: String, adTagUrl: String, result: VastAdManager.VastResult) {
    VastAdManager.sendAnalytics(event, adTagUrl, result.country)
}
