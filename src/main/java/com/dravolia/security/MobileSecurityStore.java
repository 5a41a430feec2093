/*
 * Process-wide store for JWT session data, Play Integrity freshness and the clock offset to the
 * server, all kept as strings in SecureTokenStore over a private SharedPreferences file.
 * saveJwtToken and getJwtToken convert token fields to and from text, with unreadable numbers
 * falling back to zero. updateClockOffsetFromServerDate records how far the server clock is from
 * the device, and currentTimestampSeconds applies it so timestamps follow server time.
 */
package com.dravolia.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravolia.data.model.jwt.JwtToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class MobileSecurityStore {
    private static final String PREF_NAME = "ixvaria_mobile_security";
    private static final String KEY_ACCESS_TOKEN = "jwt_access_token";
    private static final String KEY_REFRESH_TOKEN = "jwt_refresh_token";
    private static final String KEY_SESSION_ID = "jwt_session_id";
    private static final String KEY_EXPIRES_IN = "jwt_expires_in";
    private static final String KEY_REFRESH_EXPIRES_IN = "jwt_refresh_expires_in";
    private static final String KEY_CREATED_AT = "jwt_created_at";
    private static final String KEY_INTEGRITY_EXPIRES_AT = "integrity_expires_at";
    private static final String KEY_SERVER_CLOCK_OFFSET_SECONDS = "server_clock_offset_seconds";
    /**
     * Offsets beyond five minutes either way are treated as unreliable and not stored.
     */
    private static final long MAX_CLOCK_OFFSET_SECONDS = 300;

    private static volatile MobileSecurityStore instance;

    private final SecureTokenStore secureStore;

    private MobileSecurityStore(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.secureStore = new SecureTokenStore(preferences);
    }

    /**
     * Creates one instance on first use; the double null check under the class lock keeps
     * concurrent first calls from building two, and only the application context's preferences are
     * used.
     */
    public static MobileSecurityStore get(Context context) {
        if (instance == null) {
            synchronized (MobileSecurityStore.class) {
                if (instance == null) {
                    instance = new MobileSecurityStore(context);
                }
            }
        }
        return instance;
    }

    public void saveJwtToken(JwtToken token) {
        // A null token or blank access token wipes all session data, integrity expiry included,
        // instead of saving a partial token.
        if (token == null || MobileSecurityConfig.isBlank(token.getAccessToken())) {
            clearJwtToken();
            return;
        }
        secureStore.putString(KEY_ACCESS_TOKEN, token.getAccessToken());
        secureStore.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        secureStore.putString(KEY_SESSION_ID, token.getSessionId());
        // Numbers are stored as decimal strings and parsed back in getJwtToken.
        secureStore.putString(KEY_EXPIRES_IN, String.valueOf(token.getExpiresIn()));
        secureStore.putString(KEY_REFRESH_EXPIRES_IN, String.valueOf(token.getRefreshExpiresIn()));
        secureStore.putString(KEY_CREATED_AT, String.valueOf(token.getCreatedAt()));
    }

    public JwtToken getJwtToken() {
        String accessToken = secureStore.getString(KEY_ACCESS_TOKEN);
        // Without an access token there is no session, so null is returned even if other fields
        // remain.
        if (MobileSecurityConfig.isBlank(accessToken)) {
            return null;
        }

        JwtToken token = new JwtToken();
        token.setAccessToken(accessToken);
        // Token type is not persisted; it is always restored as bearer.
        token.setTokenType("bearer");
        token.setRefreshToken(secureStore.getString(KEY_REFRESH_TOKEN));
        token.setSessionId(secureStore.getString(KEY_SESSION_ID));
        token.setExpiresIn(parseInt(secureStore.getString(KEY_EXPIRES_IN), 0));
        token.setRefreshExpiresIn(parseInt(secureStore.getString(KEY_REFRESH_EXPIRES_IN), 0));
        token.setCreatedAt(parseLong(secureStore.getString(KEY_CREATED_AT), 0));
        // A missing or unparsable creation time becomes now in seconds, so the token is not
        // treated as created at epoch zero.
        if (token.getCreatedAt() <= 0) {
            token.setCreatedAt(System.currentTimeMillis() / 1000);
        }
        return token;
    }

    public void clearJwtToken() {
        secureStore.remove(KEY_ACCESS_TOKEN);
        secureStore.remove(KEY_REFRESH_TOKEN);
        secureStore.remove(KEY_SESSION_ID);
        secureStore.remove(KEY_EXPIRES_IN);
        secureStore.remove(KEY_REFRESH_EXPIRES_IN);
        secureStore.remove(KEY_CREATED_AT);
        // Clearing integrity expiry here makes isIntegrityFresh return false afterwards.
        secureStore.remove(KEY_INTEGRITY_EXPIRES_AT);
    }

    public String getSessionId() {
        return secureStore.getString(KEY_SESSION_ID);
    }

    public String getRefreshToken() {
        return secureStore.getString(KEY_REFRESH_TOKEN);
    }

    public boolean hasRefreshToken() {
        return !MobileSecurityConfig.isBlank(getRefreshToken());
    }

    public void markIntegrityVerified(int expiresInSeconds) {
        // At least 60 seconds of validity: a server value of 30, or a negative one, gives now plus
        // 60.
        long expiresAt = (System.currentTimeMillis() / 1000) + Math.max(60, expiresInSeconds);
        secureStore.putString(KEY_INTEGRITY_EXPIRES_AT, String.valueOf(expiresAt));
    }

    public boolean isIntegrityFresh() {
        long expiresAt = parseLong(secureStore.getString(KEY_INTEGRITY_EXPIRES_AT), 0);
        // Compared in local seconds without the server offset; a missing value parses to 0 and
        // reads as stale.
        return expiresAt > (System.currentTimeMillis() / 1000);
    }

    public long currentTimestampSeconds() {
        // For example, local time 1000 with a stored offset of -20 gives 980.
        return (System.currentTimeMillis() / 1000) + getServerClockOffsetSeconds();
    }

    public boolean updateClockOffsetFromServerDate(String serverDate) {
        if (MobileSecurityConfig.isBlank(serverDate)) {
            return false;
        }

        Long serverSeconds = parseHttpDateSeconds(serverDate);
        if (serverSeconds == null) {
            return false;
        }

        long localSeconds = System.currentTimeMillis() / 1000;
        // Positive when the server is ahead; a server 400 seconds ahead exceeds the 300-second
        // cap, returns false and keeps any earlier offset.
        long offset = serverSeconds - localSeconds;
        if (Math.abs(offset) > MAX_CLOCK_OFFSET_SECONDS) {
            return false;
        }

        secureStore.putString(KEY_SERVER_CLOCK_OFFSET_SECONDS, String.valueOf(offset));
        return true;
    }

    private long getServerClockOffsetSeconds() {
        return parseLong(secureStore.getString(KEY_SERVER_CLOCK_OFFSET_SECONDS), 0);
    }

    private Long parseHttpDateSeconds(String serverDate) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; the pattern
        // matches the RFC 1123 form of HTTP Date headers, read in GMT.
        SimpleDateFormat format = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss zzz",
                Locale.US
        );
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date parsed = format.parse(serverDate);
            return parsed == null ? null : parsed.getTime() / 1000;
        } catch (ParseException ignored) {
            return null;
        }
    }

    private int parseInt(String value, int fallback) {
        try {
            // Null and non-numeric text both give the fallback.
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
