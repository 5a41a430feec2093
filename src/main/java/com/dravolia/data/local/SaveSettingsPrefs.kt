/*
 * Stores the ad, safe mode, skip button, cast and update settings into an open preferences edit in
 * one pass.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Only the ad unit id is nullable and is saved as an empty string when null; every other value is
 * written as given, overwriting earlier values.
 */
internal suspend fun MutablePreferences.saveSettings(adUnitId: String?, adEnabled: Boolean, safeMode: Int, skipButtonHidden: Boolean, castUrl: String, updateAvailable: Boolean, updateUrl: String, updateVersion: String, updateMode: Int, updateMessage: String) {
    set(PreferencesManager.KEY_AD_INTERSTITIAL_ID, adUnitId ?: "")
    set(PreferencesManager.KEY_AD_INTERSTITIAL_ENABLED, adEnabled)
    set(PreferencesManager.KEY_SAFE_MODE, safeMode)
    set(PreferencesManager.KEY_SKIP_BUTTON_HIDDEN, skipButtonHidden)
    set(PreferencesManager.KEY_CAST_URL, castUrl)
    set(PreferencesManager.KEY_UPDATE_AVAILABLE, updateAvailable)
    set(PreferencesManager.KEY_UPDATE_URL, updateUrl)
    set(PreferencesManager.KEY_UPDATE_VERSION, updateVersion)
    set(PreferencesManager.KEY_UPDATE_MODE, updateMode)
    set(PreferencesManager.KEY_UPDATE_MESSAGE, updateMessage)
}
