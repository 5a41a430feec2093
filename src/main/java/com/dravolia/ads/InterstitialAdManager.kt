package com.dravolia.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dravolia.data.local.PreferencesManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Simple Interstitial Ad Manager
 * Preloads one ad at a time, shows it when called, preloads the next one.
 */
object InterstitialAdManager {

    private const val TAG = "InterstitialAd"

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    private var cachedAdUnitId = ""
    private var cachedIsPremium: Boolean? = null
    private var googlePlayAvailable: Boolean? = null

    // ─── Helpers ──────────────────────────────────────────────────────────

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        // Both results are cached, including false, so availability is checked once per process.
        googlePlayAvailable?.let { return it }
        return try {
            val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            val available = status == ConnectionResult.SUCCESS
            googlePlayAvailable = available
            if (!available) {
                Log.w(TAG, "Google Play Services not available (code=$status), ads disabled")
            }
            available
        } catch (e: Exception) {
            Log.w(TAG, "Error checking Google Play Services: ${e.message}")
            googlePlayAvailable = false
            false
        }
    }

    private fun getAdUnitId(context: Context): String {
        // An empty string means "not cached", so an empty configured ID is re-read on every call.
        // A read failure returns "" without caching.
        if (cachedAdUnitId.isNotEmpty()) return cachedAdUnitId
        return try {
            val prefs = PreferencesManager(context.applicationContext)
            // Blocks the calling thread until the preference flow emits its first value.
            val id = runBlocking { prefs.admobInterstitialId.first() }
            cachedAdUnitId = id
            id
        } catch (e: Exception) { "" }
    }

    private fun isPremiumUser(context: Context): Boolean {
        // A read failure returns false without caching, so the next call retries.
        if (cachedIsPremium != null) return cachedIsPremium!!
        return try {
            val prefs = PreferencesManager(context.applicationContext)
            // Premium only when the stored value is exactly 1.
            val premium = runBlocking { prefs.userPremium.first() == 1 }
            cachedIsPremium = premium
            if (premium) Log.d(TAG, "Premium user — ads disabled")
            premium
        } catch (e: Exception) { false }
    }

    // ─── Preload: Load one ad at a time ──────────────────────────────────

    fun preload(context: Context) {
        if (isPremiumUser(context)) {
            return
        }

        if (!isGooglePlayServicesAvailable(context)) {
            return
        }

        // One ad at a time: skip if an ad is cached or a load is in flight.
        if (interstitialAd != null || isLoading) {
            return
        }

        val adUnitId = getAdUnitId(context)
        if (adUnitId.isEmpty()) {
            Log.w(TAG, "No AdMob interstitial ad unit ID configured")
            return
        }

        // Set before load so calls made during the load return early. Reset in both callbacks and
        // in the catch.
        isLoading = true
        try {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context,
                adUnitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                        isLoading = false
                        Log.d(TAG, "Interstitial ad loaded (unit: $adUnitId)")
                    }

                    // No retry here; the next load starts on the next show or refresh.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        interstitialAd = null
                        isLoading = false
                        Log.e(TAG, "Failed to load interstitial: ${error.message}")
                    }
                }
            )
        } catch (e: Exception) {
            isLoading = false
            Log.e(TAG, "Error loading ad: ${e.message}")
        }
    }

    // ─── Show ─────────────────────────────────────────────────────────────

    fun show(activity: Activity, onAdDismissed: (() -> Unit)? = null) {
        // Callers without ads still get the callback, so their flow continues.
        if (isPremiumUser(activity)) {
            onAdDismissed?.invoke()
            return
        }

        if (!isGooglePlayServicesAvailable(activity)) {
            onAdDismissed?.invoke()
            return
        }

        val ad = interstitialAd
        if (ad == null) {
            Log.d(TAG, "No ad available, proceeding directly")
            // The caller proceeds at once; the preload only serves the next show.
            onAdDismissed?.invoke()
            // Preload for next time
            preload(activity)
            return
        }

        // Set by whichever of timeout, dismiss, show failure or exception fires first, so
        // onAdDismissed runs at most once per show.
        var adHandled = false

        // SAFETY TIMEOUT: If the ad doesn't finish within 15 seconds, force dismiss
        val timeoutHandler = Handler(Looper.getMainLooper())
        // Runs on the main looper. If it fires, the ad is dropped and the caller resumes even if
        // the ad is still on screen; a later dismiss or failure is then ignored.
        val timeoutRunnable = Runnable {
            if (!adHandled) {
                adHandled = true
                Log.w(TAG, "Ad timeout (15s) — force dismissing stuck ad")
                interstitialAd = null
                onAdDismissed?.invoke()
                preload(activity)
            }
        }

        try {
            // Set before show so no content event is missed.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showing — starting 15s safety timeout")
                    // Start safety timeout when ad actually starts showing
                    timeoutHandler.postDelayed(timeoutRunnable, 15_000L)
                }

                override fun onAdDismissedFullScreenContent() {
                    timeoutHandler.removeCallbacks(timeoutRunnable)
                    if (!adHandled) {
                        adHandled = true
                        Log.d(TAG, "Ad dismissed normally")
                        interstitialAd = null
                        onAdDismissed?.invoke()
                        // Preload next ad for next time
                        preload(activity)
                    }
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    timeoutHandler.removeCallbacks(timeoutRunnable)
                    if (!adHandled) {
                        adHandled = true
                        Log.e(TAG, "Ad failed to show: ${error.message}")
                        interstitialAd = null
                        onAdDismissed?.invoke()
                        preload(activity)
                    }
                }
            }
            ad.show(activity)
        } catch (e: Exception) {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            if (!adHandled) {
                adHandled = true
                Log.e(TAG, "Error showing ad: ${e.message}")
                interstitialAd = null
                onAdDismissed?.invoke()
            }
        }
    }

    // ─── Settings helpers ──────────────────────────────────────────────────

    fun isReady(): Boolean = interstitialAd != null

    fun refreshAdUnitId(context: Context) {
        // Both caches are cleared; the Play Services result stays cached.
        cachedAdUnitId = ""
        cachedIsPremium = null
        getAdUnitId(context) // force reload
        if (interstitialAd == null && !isLoading) {
            preload(context)
        }
    }
}
