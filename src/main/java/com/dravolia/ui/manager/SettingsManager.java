package com.dravolia.ui.manager;

import android.content.SharedPreferences;

import com.dravolia.data.model.settings.Settings;

/**
 * Reads the app settings the older screens use from the given preferences, in the style of the
 * other managers here. A value never stored gives its default: app code "1" (the code the Kotlin
 * repositories send), server selection off, 5 ads for 24 hours of reward.
 */
public class SettingsManager {

    private final SharedPreferences prefs;

    public SettingsManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Builds a new Settings from the stored values on every call, never null. A setter called on
     * the result changes only that object; callers that want a value kept write it to the
     * preferences themselves, as RewardsActivity does with "is_reward_active".
     */
    public Settings getSettings() {
        return new Settings(
                prefs.getString("app_code", "1"),
                prefs.getInt("server_dialog_selection", 0),
                prefs.getString("hxfile_api_key", null),
                prefs.getString("imdb_cover_path", null),
                prefs.getString("splash_image", null),
                prefs.getInt("reward_ads_required", 5),
                prefs.getInt("reward_duration_hours", 24),
                prefs.getInt("is_reward_active", 0));
    }
}
