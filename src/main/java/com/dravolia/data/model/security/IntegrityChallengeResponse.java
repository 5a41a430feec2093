/*
 * Gson-mapped reply that carries an integrity challenge string, its expires_in value and an
 * optional message.
 */
package com.dravolia.data.model.security;

import com.google.gson.annotations.SerializedName;

public class IntegrityChallengeResponse {

    @SerializedName("challenge")
    private String challenge;

    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName("message")
    private String message;

    public String getChallenge() {
        return challenge;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A missing challenge counts as absent, and so does one of only whitespace, because trim()
     * runs before the emptiness check.
     */
    public boolean hasChallenge() {
        return challenge != null && !challenge.trim().isEmpty();
    }
}
