/*
 * Runs startup in a lifecycleScope coroutine that is cancelled if the activity is destroyed. First
 * it activates remote config and publishes the base URL. Then it loads server settings into
 * preferences and asks the server whether startup must be blocked, given the installed capture-app
 * packages. Last, it opens the main or the login screen, depending on the stored login state. A
 * failure in either network step is logged and skipped, so startup still goes on.
 */
package com.dravolia.ui.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.dravolia.data.api.ApiService
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.remote.RemoteConfigManager
import com.dravolia.security.SnifferPackageDetector
import com.dravolia.ui.auth.LoginActivity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.security.SecurityBlockedActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    companion object {
        /** The API base URL, read by the older Java classes once the remote config is active. */
        @JvmField
        var apiBaseUrl: String = ""
    }

    @Inject lateinit var preferencesManager: PreferencesManager
    // Lazy: Retrofit reads the base URL when it is built, which must follow fetchAndActivate().
    @Inject lateinit var apiService: dagger.Lazy<ApiService>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            RemoteConfigManager.fetchAndActivate()
            // Set only after activation; until this line it keeps its initial empty value.
            apiBaseUrl = RemoteConfigManager.baseUrl
            try {
                // Retrofit's body() is null for a non-2xx response; saving is then skipped and
                // earlier settings stay.
                val settings = apiService.get().getSettings("1").body()
                if (settings != null) {
                    // Missing strings become "" and a missing safeMode becomes 0. Each flag is
                    // true only for exactly 1, so null or 2 gives false.
                    preferencesManager.saveSettings(
                        adUnitId = settings.adUnitIdInterstitial ?: "",
                        adEnabled = settings.adInterstitial == 1,
                        safeMode = settings.safeMode ?: 0,
                        skipButtonHidden = settings.hideSkipButton == 1,
                        castUrl = settings.castUrl ?: ""
                    )
                }
            } catch (e: Exception) {
                // Logged only; the security check and navigation still run.
                Log.w("Splash", "settings not loaded", e)
            }
            try {
                // The server blocks startup on a device with a network-capture app installed.
                val packages = SnifferPackageDetector.getInstalledSnifferPackageNames(this@SplashActivity)
                val security = apiService.get().checkStartupSecurity(mapOf("packages" to packages)).body()
                // Blocking needs both a body and a positive verdict; a failed or non-2xx check
                // lets the app start.
                if (security != null && security.shouldBlockStartup()) {
                    SecurityBlockedActivity.show(this@SplashActivity, security.matchedPackages)
                    finish()
                    // The return skips the navigation below, so only the blocked screen opens.
                    return@launch
                }
            } catch (e: Exception) {
                Log.w("Splash", "startup security not checked", e)
            }
            // first() suspends until the stored login flag has a value, then reads it once.
            val next = if (preferencesManager.isLoggedIn.first()) MainActivity::class.java else LoginActivity::class.java
            startActivity(Intent(this@SplashActivity, next))
            // Finishing removes the splash, so Back from the next screen does not return to it.
            finish()
        }
    }
}
