/*
 * Gson-mapped mobile security policy: a version, an app id, a list of protected paths and four
 * nested feature blocks, each stating whether it is in effect. Encryption and Integrity extend
 * Feature, so their JSON also fills the shared effective flag, while JwtBinding declares its own.
 * Getters return the parsed objects as they are, so an absent block or list comes back null and
 * callers must check it before use.
 */
package com.dravolia.data.model.security;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MobileSecurityPolicyResponse {

    @SerializedName("version")
    private int version;

    @SerializedName("app_id")
    private String appId;

    /**
     * Gson leaves this null when the JSON omits signed_requests; it does not build an empty nested
     * object.
     */
    @SerializedName("signed_requests")
    private Feature signedRequests;

    @SerializedName("response_encryption")
    private Encryption responseEncryption;

    @SerializedName("jwt_binding")
    private JwtBinding jwtBinding;

    @SerializedName("integrity")
    private Integrity integrity;

    @SerializedName("protected_paths")
    private List<String> protectedPaths;

    public int getVersion() {
        return version;
    }

    public String getAppId() {
        return appId;
    }

    public Feature getSignedRequests() {
        return signedRequests;
    }

    public Encryption getResponseEncryption() {
        return responseEncryption;
    }

    public JwtBinding getJwtBinding() {
        return jwtBinding;
    }

    public Integrity getIntegrity() {
        return integrity;
    }

    public List<String> getProtectedPaths() {
        return protectedPaths;
    }

    /**
     * This is the non-final base for the feature blocks, so Encryption and Integrity inherit the
     * effective field, and Gson also fills inherited fields when it parses a subclass.
     */
    public static class Feature {
        @SerializedName("effective")
        private boolean effective;

        public boolean isEffective() {
            return effective;
        }
    }

    public static final class Encryption extends Feature {
        @SerializedName("mode")
        private String mode;

        public String getMode() {
            return mode;
        }
    }

    /**
     * JwtBinding does not extend Feature, so it cannot be passed where a Feature is expected, even
     * though it has its own effective flag.
     */
    public static final class JwtBinding {
        @SerializedName("effective")
        private boolean effective;

        @SerializedName("require_payload")
        private boolean requirePayload;

        public boolean isEffective() {
            return effective;
        }

        public boolean isRequirePayload() {
            return requirePayload;
        }
    }

    /**
     * Integrity carries effective from Feature plus three separate flags. Each JSON key is read on
     * its own, so effective and required_effective can disagree.
     */
    public static final class Integrity extends Feature {
        @SerializedName("required_effective")
        private boolean requiredEffective;

        @SerializedName("play_integrity_enabled")
        private boolean playIntegrityEnabled;

        @SerializedName("play_integrity_ready")
        private boolean playIntegrityReady;

        public boolean isRequiredEffective() {
            return requiredEffective;
        }

        public boolean isPlayIntegrityEnabled() {
            return playIntegrityEnabled;
        }

        public boolean isPlayIntegrityReady() {
            return playIntegrityReady;
        }
    }
}
