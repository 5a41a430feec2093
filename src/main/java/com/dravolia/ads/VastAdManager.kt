/*
 * Picks a VAST ad tag URL for the device's country from a remote JSON config and reports ad events
 * to an analytics endpoint named in that same config. getVastResult runs on the IO dispatcher.
 * fetchConfigAndCountry downloads and parses the config and finds a country from a response header
 * or a Cloudflare trace lookup; selectVastTags narrows the candidate tags, and one is picked at
 * random. The config and country are stored in the object's fields, which sendAnalytics reads
 * later, so analytics sends nothing until a config fetch has succeeded. Failures are logged and
 * yield null or no request.
 */
package com.dravolia.ads

import android.util.Log

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The two vars below hold the latest fetch result and are overwritten by each getVastResult call
 * that gets a config.
 */
object VastAdManager {

    private const val TAG = "VastAdManager"

    private var cachedConfig: VastConfig? = null
    /**
     * "XX" stands for an unknown country; fetchConfigAndCountry also returns it when both lookups
     * find nothing.
     */
    private var detectedCountry: String = "XX"

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor for Gson, and
     * keys missing from the JSON keep these defaults. The Int flags count as on only when exactly
     * 1.
     */
    data class GlobalSettings(
        @SerializedName("pays_targeting")  val paysTargeting: Int = 0,
        @SerializedName("retry_limit")     val retryLimit: Int = 3,
        @SerializedName("timeout_ms")      val timeoutMs: Int = 3000,
        @SerializedName("ad_load_timeout") val adLoadTimeout: Int = 3000
    )

    data class ConfigInfo(
        @SerializedName("version")         val version: String? = null,
        @SerializedName("last_updated")    val lastUpdated: String? = null,
        @SerializedName("is_vast_enabled") val isVastEnabled: Int = 1
    )

    data class Analytics(
        @SerializedName("enabled")    val enabled: Int = 0,
        @SerializedName("url")        val url: String? = null,
        @SerializedName("method")     val method: String = "POST",
        @SerializedName("log_events") val logEvents: List<String>? = null
    )

    data class TargetedCountry(
        @SerializedName("code")     val code: String? = null,
        @SerializedName("name")     val name: String? = null,
        @SerializedName("vast_tags") val vastTags: List<String>? = null
    )

    data class Fallback(
        @SerializedName("vast_tag") val vastTag: String? = null
    )

    data class VastConfig(
        @SerializedName("config_info")       val configInfo: ConfigInfo? = null,
        @SerializedName("global_settings")   val globalSettings: GlobalSettings? = null,
        @SerializedName("analytics")         val analytics: Analytics? = null,
        @SerializedName("all_countries_list") val allCountriesList: List<String>? = null,
        @SerializedName("targeted_countries") val targetedCountries: List<TargetedCountry>? = null,
        @SerializedName("fallback")          val fallback: Fallback? = null
    )

    data class VastResult(
        val vastTagUrl: String,
        val adLoadTimeout: Int = 3000,
        val analytics: Analytics? = null,
        val country: String = "XX"
    )

    /**
     * The steps are fetch and cache, then the enabled check, then tag selection, then building the
     * result. Any exception inside collapses to null.
     */
    suspend fun getVastResult(jsonConfigUrl: String): VastResult? = withContext(Dispatchers.IO) {
        try {
            val (config, country) = fetchConfigAndCountry(jsonConfigUrl) ?: return@withContext null
            // Caching happens before the enabled check, so analytics still has its settings when
            // ads are turned off.
            cachedConfig = config
            detectedCountry = country
            Log.d(TAG, "Country: $country, pays_targeting=${config.globalSettings?.paysTargeting}")

            // A missing config_info block counts as disabled, because the default of 1 only
            // applies when the block exists.
            val isEnabled = config.configInfo?.isVastEnabled == 1
            if (!isEnabled) {
                Log.d(TAG, "VAST disabled by is_vast_enabled=0")
                return@withContext null
            }

            // randomOrNull gives null on an empty list, such as when targeting is on and the
            // country has no entry.
            val selectedTag = selectVastTags(config, country).randomOrNull()
            if (selectedTag != null) {
                Log.d(TAG, "Selected VAST tag: $selectedTag")
            } else {
                Log.w(TAG, "No VAST tags available")
            }
            selectedTag?.let {
                VastResult(
                    vastTagUrl = it,
                    adLoadTimeout = config.globalSettings?.adLoadTimeout ?: 3000,
                    analytics = config.analytics,
                    country = country
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error: ${e.message}")
            null
        }
    }

    suspend fun getVastTagUrl(jsonConfigUrl: String): String? = getVastResult(jsonConfigUrl)?.vastTagUrl

    suspend fun trackEvent(event: String, adTagUrl: String, result: VastResult) {
        sendAnalytics(event, adTagUrl, result.country)
    }

    suspend fun trackError(adTagUrl: String, result: VastResult, error: AdErrorEvent) {
        // A null error message is sent as "unknown" under the error_msg key.
        sendAnalytics("error", adTagUrl, result.country, mapOf("error_msg" to (error.error.message ?: "unknown")))
    }

    /**
     * Silently returns unless a cached config has analytics enabled with a non-empty URL and the
     * event passes the log_events filter. The country defaults to the last detected one.
     */
    suspend fun sendAnalytics(event: String, vastTagUrl: String, country: String = detectedCountry, extraData: Map<String, String> = emptyMap()): Unit = withContext(Dispatchers.IO) {
        val analytics = cachedConfig?.analytics ?: return@withContext
        if (analytics.enabled != 1) return@withContext
        val url = analytics.url
        if (url.isNullOrEmpty()) return@withContext
        val logEvents = analytics.logEvents ?: emptyList()
        // A missing or empty log_events lets every event through. With ["impression"], an "error"
        // event is dropped.
        if (logEvents.isNotEmpty() && !logEvents.contains(event)) return@withContext

        try {
            val data = mutableMapOf<String, String>(
                "event" to event,
                "vast_tag" to vastTagUrl,
                "country" to country,
                "timestamp" to System.currentTimeMillis().toString(),
                "app" to "egybest_tv"
            )
            // Extra entries overwrite base keys with the same name, for example a "country" entry
            // in extraData.
            data.putAll(extraData)

            val json = Gson().toJson(data)
            Log.d(TAG, "Analytics [$event] → ${analytics.url}")

            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            // Uppercasing lets a config value such as "post" work.
            conn.requestMethod = analytics.method.uppercase()
            conn.setRequestProperty("Content-Type", "application/json")
            conn.doOutput = true

            try {
                OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(json)
                    writer.flush()
                }

                // Reading the response code completes the request; the response body is never
                // read.
                val responseCode = conn.responseCode
                Log.d(TAG, "Analytics response: $responseCode")
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            Log.w(TAG, "Analytics error: ${e.message}")
        }
    }

    /**
     * Returns null on any non-200 status or any exception. The connection is disconnected on both
     * the early-return path and the read path.
     */
    private fun fetchConfigAndCountry(jsonUrl: String): Pair<VastConfig, String>? {
        return try {
            val conn = URL(jsonUrl).openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.requestMethod = "GET"

            if (conn.responseCode != 200) {
                conn.disconnect()
                return null
            }

            // The header is read before disconnect, while the response is still open.
            val headerCountry = conn.getHeaderField("cf-ipcountry")
            val json = try {
                BufferedReader(InputStreamReader(conn.inputStream)).use { reader -> reader.readText() }
            } finally {
                conn.disconnect()
            }

            // An empty header or "XX" falls back to the trace lookup. If that also fails, the
            // country becomes "XX" below.
            val country = if (headerCountry.isNullOrEmpty() || headerCountry == "XX") {
                detectCountryViaCloudflare()
            } else {
                headerCountry
            }

            val config = Gson().fromJson(json, VastConfig::class.java)
            Log.d(TAG, "Detected country: $country")
            // Codes are uppercased, so "eg" from either source becomes "EG".
            Pair(config, (country ?: "XX").uppercase())
        } catch (e: Exception) {
            Log.e(TAG, "Config fetch error: ${e.message}")
            null
        }
    }

    /**
     * Takes the first line starting with "loc=", so "loc=FR" gives "FR". Returns null when no such
     * line exists or the request fails.
     */
    private fun detectCountryViaCloudflare(): String? {
        return try {
            val conn = URL("https://www.cloudflare.com/cdn-cgi/trace").openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "GET"
            conn.connect()
            val reader = BufferedReader(InputStreamReader(conn.inputStream))
            val trace = reader.readText()
            reader.close()
            conn.disconnect()

            trace.lines()
                .find { it.startsWith("loc=") }
                ?.substringAfter("loc=")
                ?.trim()
                .also { Log.d(TAG, "Cloudflare trace country: $it") }
        } catch (e: Exception) {
            Log.w(TAG, "Country detection failed: ${e.message}")
            null
        }
    }

    /**
     * When pays_targeting is 1, only the matching country's vast_tags are candidates, and an
     * unmatched country gets an empty list, meaning no ad. Otherwise every entry of
     * all_countries_list is a candidate.
     */
    private fun selectVastTags(config: VastConfig, country: String): List<String> {
        val paysTargeting = config.globalSettings?.paysTargeting ?: 0

        return if (paysTargeting == 1) {
            val targetedCountry = config.targetedCountries
                ?.find { it.code.equals(country, ignoreCase = true) }

            val targeted = targetedCountry?.vastTags
            if (!targeted.isNullOrEmpty()) {
                Log.d(TAG, "Country $country found in targeted list")
                targeted
            } else {
                Log.d(TAG, "Country $country NOT targeted → skip ad")
                emptyList()
            }
        } else {
            Log.d(TAG, "No targeting → using all_countries_list")
            config.allCountriesList ?: emptyList()
        }
    }
}
