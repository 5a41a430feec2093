/*
 * Keeps the app's session, user profile, server-sent settings and local playback preferences in
 * one Preferences DataStore reached through the application context. Each key in the companion is
 * read back as a Flow that maps every new snapshot of the store and puts in a fallback when the
 * key is absent, so collectors see changes from any writer without polling. Writes are suspend
 * functions that each run one edit transaction, so all keys set in a call are stored together.
 * clearAll drops only session and user keys, while saveSettings overwrites the whole
 * server-settings group on every call.
 */
package com.dravolia.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dravolia.data.model.TvUser
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Hilt supplies one instance in its singleton scope, built from the application context so that no
 * activity is held.
 */
@Singleton
class PreferencesManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The key names are the strings stored on disk, so renaming one leaves the value saved under
     * the old name unread.
     */
    companion object {
        val KEY_AUTH_TOKEN = stringPreferencesKey("auth_token")
        val KEY_USER_ID = intPreferencesKey("user_id")
        val KEY_USER_NAME = stringPreferencesKey("user_name")
        val KEY_USER_EMAIL = stringPreferencesKey("user_email")
        val KEY_USER_AVATAR = stringPreferencesKey("user_avatar")
        /**
         * Premium status is stored as an Int rather than a Boolean, and userPremium reads 0 when
         * nothing is saved.
         */
        val KEY_USER_PREMIUM = intPreferencesKey("user_premium")
        val KEY_USER_PACK = stringPreferencesKey("user_pack")
        val KEY_USER_EXPIRED = stringPreferencesKey("user_expired")
        val KEY_IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        val KEY_AD_INTERSTITIAL_ID = stringPreferencesKey("ad_interstitial_id")
        val KEY_AD_INTERSTITIAL_ENABLED = booleanPreferencesKey("ad_interstitial_enabled")
        val KEY_SAFE_MODE = intPreferencesKey("safe_mode")
        val KEY_SKIP_BUTTON_HIDDEN = booleanPreferencesKey("skip_button_hidden")
        val KEY_CAST_URL = stringPreferencesKey("cast_url")
        /**
         * Removed by clearAll along with the user keys, so it is cleared on logout like session
         * data.
         */
        val KEY_CODETV = stringPreferencesKey("codetv")
        val KEY_UPDATE_AVAILABLE = booleanPreferencesKey("update_available")
        val KEY_UPDATE_URL = stringPreferencesKey("update_url")
        val KEY_UPDATE_VERSION = stringPreferencesKey("update_version")
        val KEY_UPDATE_MODE = intPreferencesKey("update_mode")
        val KEY_UPDATE_MESSAGE = stringPreferencesKey("update_message")
        val KEY_SUBSCRIPTION_URL = stringPreferencesKey("subscription_url")
        /**
         * From here down, the keys hold local settings that clearAll leaves in place.
         */
        val KEY_HLS_PARALLEL_THREADS = intPreferencesKey("hls_parallel_threads")
        val KEY_SEEK_DURATION = intPreferencesKey("seek_duration")
        val KEY_DEFAULT_ASPECT_RATIO = intPreferencesKey("default_aspect_ratio")
        val KEY_DOWNLOAD_LOCATION = stringPreferencesKey("download_location")
        val KEY_NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")
        /**
         * Written by saveAppLanguage and not removed by clearAll.
         */
        val KEY_APP_LANGUAGE = stringPreferencesKey("app_language")
    }

    /**
     * Each flow maps the whole preferences snapshot, so it emits again when any key changes, not
     * only its own.
     */
    val authToken: Flow<String> = context.dataStore.data.map { it[KEY_AUTH_TOKEN] ?: "" }
    /**
     * Set to true by saveToken and removed by clearAll, so it reads false again after logout.
     */
    val isLoggedIn: Flow<Boolean> = context.dataStore.data.map { it[KEY_IS_LOGGED_IN] ?: false }
    /**
     * 0 is what readers see before any user is saved or after clearAll.
     */
    val userId: Flow<Int> = context.dataStore.data.map { it[KEY_USER_ID] ?: 0 }
    val userName: Flow<String> = context.dataStore.data.map { it[KEY_USER_NAME] ?: "" }
    val userEmail: Flow<String> = context.dataStore.data.map { it[KEY_USER_EMAIL] ?: "" }
    val userAvatar: Flow<String> = context.dataStore.data.map { it[KEY_USER_AVATAR] ?: "" }
    val userPremium: Flow<Int> = context.dataStore.data.map { it[KEY_USER_PREMIUM] ?: 0 }
    /**
     * The fallback applies only when nothing is saved; saveFullUser stores a null pack as "".
     */
    val userPack: Flow<String> = context.dataStore.data.map { it[KEY_USER_PACK] ?: "الجانى" }
    /**
     * The server's expired_in text as saveFullUser stores it. "0" is the fallback when nothing is
     * saved.
     */
    val userExpired: Flow<String> = context.dataStore.data.map { it[KEY_USER_EXPIRED] ?: "0" }
    /**
     * Falls back to "" when absent, including after clearAll removes it.
     */
    val codetv: Flow<String> = context.dataStore.data.map { it[KEY_CODETV] ?: "" }
    val adInterstitialId: Flow<String> = context.dataStore.data.map { it[KEY_AD_INTERSTITIAL_ID] ?: "" }
    val adInterstitialEnabled: Flow<Boolean> = context.dataStore.data.map { it[KEY_AD_INTERSTITIAL_ENABLED] ?: false }
    val safeMode: Flow<Int> = context.dataStore.data.map { it[KEY_SAFE_MODE] ?: 0 }
    val skipButtonHidden: Flow<Boolean> = context.dataStore.data.map { it[KEY_SKIP_BUTTON_HIDDEN] ?: false }
    val castUrl: Flow<String> = context.dataStore.data.map { it[KEY_CAST_URL] ?: "" }
    val updateAvailable: Flow<Boolean> = context.dataStore.data.map { it[KEY_UPDATE_AVAILABLE] ?: false }
    val updateUrl: Flow<String> = context.dataStore.data.map { it[KEY_UPDATE_URL] ?: "" }
    val updateVersion: Flow<String> = context.dataStore.data.map { it[KEY_UPDATE_VERSION] ?: "" }
    /**
     * The fallback 1 matches saveSettings' default for updateMode, so an unset store and a call
     * that omits updateMode both read as 1.
     */
    val updateMode: Flow<Int> = context.dataStore.data.map { it[KEY_UPDATE_MODE] ?: 1 }
    val updateMessage: Flow<String> = context.dataStore.data.map { it[KEY_UPDATE_MESSAGE] ?: "" }
    val subscriptionUrl: Flow<String> = context.dataStore.data.map { it[KEY_SUBSCRIPTION_URL] ?: "" }
    /** Parallel HLS segment downloads; 5 when unset, the same fallback the download service uses. */
    val hlsParallelThreads: Flow<Int> = context.dataStore.data.map { it[KEY_HLS_PARALLEL_THREADS] ?: 5 }
    /** Seek step in seconds. */
    val seekDuration: Flow<Int> = context.dataStore.data.map { it[KEY_SEEK_DURATION] ?: 10 }
    /** Index into the profile screen's aspect labels: 0 fit, 1 fill, 2 16:9, 3 4:3, 4 zoom. */
    val defaultAspectRatio: Flow<Int> = context.dataStore.data.map { it[KEY_DEFAULT_ASPECT_RATIO] ?: 0 }
    /** "internal" or "external". */
    val downloadLocation: Flow<String> = context.dataStore.data.map { it[KEY_DOWNLOAD_LOCATION] ?: "internal" }
    /**
     * Unlike the other Boolean flows, this one falls back to true, so notifications count as on
     * until they are explicitly turned off.
     */
    val notificationsEnabled: Flow<Boolean> = context.dataStore.data.map { it[KEY_NOTIFICATIONS_ENABLED] ?: true }

    suspend fun saveToken(token: String) {
        // The token and the login flag go in one transaction, so a reader never sees the flag set
        // without the token.
        context.dataStore.edit { it[KEY_AUTH_TOKEN] = token; it[KEY_IS_LOGGED_IN] = true }
    }

    /**
     * Writes the user id, login flag and profile fields through the saveFullUser extension in
     * SaveFullUserPrefs.kt.
     */
    suspend fun saveFullUser(user: TvUser) {
        // The edit lambda's MutablePreferences is passed to the extension, so every field it
        // writes is stored in this same transaction.
        context.dataStore.edit { prefs -> prefs.saveFullUser(user) }
    }

    suspend fun saveUser(name: String, email: String, avatar: String) {
        // Only name, email and avatar change; the id, premium, pack, expiry and login flag keep
        // their stored values.
        context.dataStore.edit {
            it[KEY_USER_NAME] = name
            it[KEY_USER_EMAIL] = email
            it[KEY_USER_AVATAR] = avatar
        }
    }

    suspend fun setHlsParallelThreads(threads: Int) {
        // The value is not range-checked, and a stored 0 reads back as 0 because the fallback of 5
        // applies only when the key is absent.
        context.dataStore.edit { it[KEY_HLS_PARALLEL_THREADS] = threads }
    }

    suspend fun setSeekDuration(seconds: Int) {
        // Any Int is stored as given, including 0 or negative values.
        context.dataStore.edit { it[KEY_SEEK_DURATION] = seconds }
    }

    suspend fun setDefaultAspectRatio(index: Int) {
        // The index is not checked against the five labels, so a value such as 7 is stored and
        // read back as 7.
        context.dataStore.edit { it[KEY_DEFAULT_ASPECT_RATIO] = index }
    }

    suspend fun setDownloadLocation(location: String) {
        // Any string is accepted here, not only "internal" or "external".
        context.dataStore.edit { it[KEY_DOWNLOAD_LOCATION] = location }
    }

    suspend fun setNotificationsEnabled(enabled: Boolean) {
        context.dataStore.edit { it[KEY_NOTIFICATIONS_ENABLED] = enabled }
    }

    // The save… names are the ones the profile *Action handlers call; each writes the same key as
    // its set… twin.
    suspend fun saveHlsParallelThreads(threads: Int) = setHlsParallelThreads(threads)

    suspend fun saveSeekDuration(seconds: Int) = setSeekDuration(seconds)

    suspend fun saveDefaultAspectRatio(index: Int) = setDefaultAspectRatio(index)

    suspend fun saveDownloadLocation(location: String) = setDownloadLocation(location)

    suspend fun saveAppLanguage(code: String) {
        // No flow in this class reads the value back.
        context.dataStore.edit { it[KEY_APP_LANGUAGE] = code }
    }

    // Removes session and user data; app settings are kept.
    suspend fun clearAll() {
        // All removals run in one transaction, and removing an absent key has no effect;
        // afterwards userPack emits its fallback text, userExpired emits "0" and isLoggedIn emits
        // false.
        context.dataStore.edit {
            it.remove(KEY_IS_LOGGED_IN)
            it.remove(KEY_AUTH_TOKEN)
            it.remove(KEY_USER_ID)
            it.remove(KEY_USER_NAME)
            it.remove(KEY_USER_EMAIL)
            it.remove(KEY_USER_AVATAR)
            it.remove(KEY_USER_PREMIUM)
            it.remove(KEY_USER_PACK)
            it.remove(KEY_USER_EXPIRED)
            it.remove(KEY_CODETV)
        }
    }

    /**
     * Every parameter is written on each call, so defaults overwrite earlier values: a call with
     * only the first three arguments resets castUrl to "" and updateMode to 1 instead of keeping
     * what was stored.
     */
    suspend fun saveSettings(adUnitId: String, adEnabled: Boolean, safeMode: Int, skipButtonHidden: Boolean = false, castUrl: String = "", updateAvailable: Boolean = false, updateUrl: String = "", updateVersion: String = "", updateMode: Int = 1, updateMessage: String = "") {
        context.dataStore.edit {
            it[KEY_AD_INTERSTITIAL_ID] = adUnitId
            it[KEY_AD_INTERSTITIAL_ENABLED] = adEnabled
            it[KEY_SAFE_MODE] = safeMode
            it[KEY_SKIP_BUTTON_HIDDEN] = skipButtonHidden
            it[KEY_CAST_URL] = castUrl
            it[KEY_UPDATE_AVAILABLE] = updateAvailable
            it[KEY_UPDATE_URL] = updateUrl
            it[KEY_UPDATE_VERSION] = updateVersion
            it[KEY_UPDATE_MODE] = updateMode
            it[KEY_UPDATE_MESSAGE] = updateMessage
        }
    }
}
