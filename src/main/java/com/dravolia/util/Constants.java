package com.dravolia.util;

import com.dravolia.data.remote.RemoteConfigManager;

import okhttp3.HttpUrl;

/**
 * Values shared by the older screens.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * The API server's origin without a trailing slash, e.g. "https://host:8080"; relative image
     * paths ("/logos/a.png") are appended to it. Taken from the configured API base URL when this
     * class is first used.
     */
    public static final String SERVER_BASE_URL = origin(RemoteConfigManager.INSTANCE.getBaseUrl());

    /** User agent the player sends with the stream being started; "" for the player's own. */
    public static String PLAYER_USER_AGENT = "";

    /** Extra header (Referer) the player sends with the stream being started; "" for none. */
    public static String PLAYER_HEADER = "";

    private static String origin(String baseUrl) {
        HttpUrl url = baseUrl != null ? HttpUrl.parse(baseUrl) : null;
        if (url == null) return "";
        String origin = url.scheme() + "://" + url.host();
        if (url.port() != HttpUrl.defaultPort(url.scheme())) origin += ":" + url.port();
        return origin;
    }
}
