package com.dravolia.ui.manager;

import android.content.SharedPreferences;

import com.dravolia.data.model.jwt.JwtToken;

/**
 * Reads the signed-in user's API tokens from the given preferences.
 */
public class TokenManager {

    private final SharedPreferences prefs;

    public TokenManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Never null; the access and refresh tokens are null when none is stored.
     */
    public JwtToken getToken() {
        JwtToken token = new JwtToken();
        token.setAccessToken(prefs.getString("ACCESS_TOKEN", null));
        token.setRefreshToken(prefs.getString("REFRESH_TOKEN", null));
        return token;
    }
}
