/*
 * Gson reads and writes this mutable bean field by field, so a stored copy rebuilds with the same
 * values. Each key is the snake_case name above its field. Nothing here checks expiry; with the
 * units given, a token created at 1,700,000,000 with expiresIn 3600 ends at 1,700,003,600.
 */
package com.dravolia.data.model.jwt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The API's JWT pair and session as MobileSecurityStore keeps them. Durations are in seconds and
 * createdAt is Unix seconds.
 */
public class JwtToken {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * tokenType has a setter but no getter, so only Gson, which reads fields directly, writes it
     * back out.
     */
    @SerializedName("token_type")
    @Expose
    private String tokenType;

    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    /**
     * Primitive, so a missing key reads 0, which in the sum above makes the expiry equal to
     * createdAt.
     */
    @SerializedName("expires_in")
    @Expose
    private int expiresIn;

    @SerializedName("refresh_expires_in")
    @Expose
    private int refreshExpiresIn;

    /**
     * In seconds, unlike java.util.Date, which takes milliseconds, so multiply by 1000 before
     * building one.
     */
    @SerializedName("created_at")
    @Expose
    private long createdAt;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public int getRefreshExpiresIn() {
        return refreshExpiresIn;
    }

    public void setRefreshExpiresIn(int refreshExpiresIn) {
        this.refreshExpiresIn = refreshExpiresIn;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
