package com.dravolia.security;

import android.content.SharedPreferences;

/**
 * String values in the private preferences file MobileSecurityStore hands it. A null value
 * removes the key; a missing key reads as null.
 */
final class SecureTokenStore {
    private final SharedPreferences preferences;

    SecureTokenStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    String getString(String key) {
        return preferences.getString(key, null);
    }

    void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
