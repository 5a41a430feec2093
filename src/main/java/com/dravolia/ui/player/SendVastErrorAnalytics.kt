package com.dravolia.ui.player

import com.dravolia.ads.VastAdManager
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

private suspend fun sendVastErrorAnalytics(adTagUrl: String, result: VastAdManager.VastResult, error: AdErrorEvent) {
    // A null error message is sent as "unknown", so the map never holds null.
    VastAdManager.sendAnalytics("error", adTagUrl, result.country, mapOf("error_msg" to (error.error.message ?: "unknown")))
}
