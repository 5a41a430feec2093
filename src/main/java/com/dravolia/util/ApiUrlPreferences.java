package com.dravolia.util;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton // Provides a singleton SharedPreferences for API URLs
public class ApiUrlPreferences {

    private static final String PREFS_NAME = "api_urls";
    private static final String KEY_BACKUP_URL = "backup_api_url";
    private static final String KEY_ACTIVE_URL = "active_api_url";

    private final SharedPreferences preferences;

    @Inject
    public ApiUrlPreferences(Context context) {
        // Both keys live in the private "api_urls" file.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the backup (fallback) API URL.
     * @param url The backup URL to store.
     */
    public void saveBackupApiUrl(String url) {
        // apply() writes to disk asynchronously and reports no failure. Reads made straight after
        // still see the new value.
        preferences.edit().putString(KEY_BACKUP_URL, url).apply();
    }

    /**
     * Saves the currently active API URL.
     * @param url The active URL to store.
     */
    public void saveActiveApiUrl(String url) {
        preferences.edit().putString(KEY_ACTIVE_URL, url).apply();
    }

    /**
     * Retrieves the backup API URL.
     * @return The backup URL, or null if not set.
     */
    public String getBackupApiUrl() {
        // Null when never saved or after clearUrls().
        return preferences.getString(KEY_BACKUP_URL, null);
    }

    /**
     * Retrieves the active API URL.
     * @return The active URL, or null if not set.
     */
    public String getActiveApiUrl() {
        return preferences.getString(KEY_ACTIVE_URL, null);
    }

    /**
     * Clears specific API URL entries.
     */
    public void clearUrls() {
        // Both removals go in one edit, so they are applied together. Other keys in the file are
        // left untouched.
        preferences.edit()
                .remove(KEY_BACKUP_URL)
                .remove(KEY_ACTIVE_URL)
                .apply();
    }
}
