/*
 * Gson-mapped verification result whose getters smooth over missing fields: either of two flags
 * can mark success, and a missing or non-positive lifetime falls back to a fixed value.
 */
package com.dravolia.data.model.security;

import com.google.gson.annotations.SerializedName;

public class IntegrityVerifyResponse {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("verified")
    private Boolean verified;

    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName("message")
    private String message;

    /**
     * Either field being true passes. The boxed Booleans stay null when absent, and
     * Boolean.TRUE.equals treats null as false.
     */
    public boolean isVerified() {
        return Boolean.TRUE.equals(verified) || Boolean.TRUE.equals(success);
    }

    public int getExpiresIn() {
        // A missing expires_in leaves the int at 0, so 0 or any negative value becomes 3600; for
        // example, -5 yields 3600 and 120 yields 120.
        return expiresIn > 0 ? expiresIn : 3600;
    }

    public String getMessage() {
        return message;
    }
}
