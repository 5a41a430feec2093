package com.dravolia.ui.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Gives this install one stable device id, sent to the server with reward and signed requests.
 */
public class DeviceIdManager {

    private static final String PREFS = "Preferences";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context context;

    /**
     * The token manager is accepted for the callers' construction; the id does not depend on the
     * signed-in user.
     */
    public DeviceIdManager(Context context, TokenManager tokenManager) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The id stored on first use: ANDROID_ID, or a random UUID where the system gives none. Later
     * calls return the same value.
     */
    public synchronized String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null || id.isEmpty()) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
                // Falls through to a random id.
            }
            id = androidId != null && !androidId.isEmpty() ? androidId : UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
