package com.dravolia.data.remote

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object RemoteConfigManager {

    private const val TAG = "RemoteConfig"
    private const val KEY_BASE_URL = "DataSavetimeTV"
    private const val DEFAULT_BASE_URL = "https://backend.example/public/api/"

    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1800) // 30 minutes
                .build()
            // Both setters are asynchronous and not awaited, so early reads may miss them.
            setConfigSettingsAsync(configSettings)

            // Set defaults — used until a fetch has been activated
            setDefaultsAsync(
                mapOf(KEY_BASE_URL to DEFAULT_BASE_URL)
            )
        }
    }

    /**
     * Returns the current base URL.
     * Uses the remote value, or the default when it is empty.
     */
    val baseUrl: String
        get() {
            val remote = remoteConfig.getString(KEY_BASE_URL)
            // getString returns an empty string when the key has neither an activated value nor a
            // default, for instance before setDefaultsAsync completes, so the constant covers that
            // window.
            val final = if (remote.isNotEmpty()) remote else DEFAULT_BASE_URL
            Log.d(TAG, "baseUrl getter → remoteConfig='$remote' | final='$final' | default='$DEFAULT_BASE_URL'")
            return final
        }

    /**
     * Fetches the latest config from Firebase and activates it.
     */
    suspend fun fetchAndActivate() {
        try {
            val task = remoteConfig.fetchAndActivate()
            suspendCancellableCoroutine<Boolean> { cont ->
                task.addOnSuccessListener { activated ->
                    Log.d(TAG, "Remote Config fetched. Activated=$activated, BASE_URL=$baseUrl")
                    cont.resume(activated)
                }.addOnFailureListener { e ->
                    // Fetch failed — defaults will be used automatically
                    Log.w(TAG, "Remote Config fetch failed, using default: $baseUrl", e)
                    // Resuming instead of failing means callers never see a fetch error; baseUrl
                    // keeps the last activated value or the default.
                    cont.resume(false)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Remote Config error, using default: $baseUrl", e)
        }
    }
}
