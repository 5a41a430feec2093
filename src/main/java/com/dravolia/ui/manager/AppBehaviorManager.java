/*
 * Reads two boolean feature switches from SharedPreferences, API auth and SHA-256 hash checking,
 * each true when its key is absent. deleteSettings removes both keys, so both read as true again.
 */
package com.dravolia.ui.manager;

import android.content.SharedPreferences;

public class AppBehaviorManager {

    private final SharedPreferences prefs;

    // ✅ القيمة الافتراضية عند عدم وجود شيء محفوظ
    private static final boolean DEFAULT_HASH_256_ENABLED = true;
    private static final boolean DEFAULT_API_AUTH_ENABLED = true;

    public AppBehaviorManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void deleteSettings() {
        prefs.edit()
                .remove("ENABLE_API_CHECK_HASH_256")
                .remove("ENABLE_API_AUTH")
                .apply();
    }

    public boolean isApiAuthEnabled() {
        return prefs.getBoolean("ENABLE_API_AUTH", DEFAULT_API_AUTH_ENABLED);
    }

    public boolean isHash256Enabled() {
        return prefs.getBoolean("ENABLE_API_CHECK_HASH_256", DEFAULT_HASH_256_ENABLED);
    }
}
