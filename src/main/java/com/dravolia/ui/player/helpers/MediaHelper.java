package com.dravolia.ui.player.helpers;

import okhttp3.OkHttp;

/**
 * The User-Agent the older version sends with its API requests.
 */
public final class MediaHelper {

    private MediaHelper() {
    }

    /** The platform's HTTP agent ("Dalvik/…" on a device), else OkHttp's own, "okhttp/4.12.0". */
    public static String userAgent() {
        return System.getProperty("http.agent", "okhttp/" + OkHttp.VERSION);
    }
}
