/*
 * Decides, from a server policy held in one volatile field, how outgoing API calls are secured:
 * signing, encrypted responses, mobile authentication, Play Integrity and which paths are
 * protected. Until applyRuntimePolicy stores a policy, the checks fall back to local defaults,
 * with signing and path protection treated as on. The header constants and isOwnApiUrl let callers
 * recognise the app's own API hosts from the base URLs held by SplashActivity and egyplayer.
 */
package com.dravolia.security;

import com.dravolia.data.model.security.MobileSecurityPolicyResponse;
import com.dravolia.egyplayer;
import com.dravolia.ui.splash.SplashActivity;

import java.util.Locale;

import okhttp3.HttpUrl;

public final class MobileSecurityConfig {
    private static final String DEFAULT_APP_ID = "Egybest-mobile";

    public static final String PLATFORM_ANDROID = "android";
    public static final String HEADER_APP_ID = "X-App-Id";
    public static final String HEADER_PLATFORM = "X-Platform";
    public static final String HEADER_TIMESTAMP = "X-Timestamp";
    public static final String HEADER_NONCE = "X-Nonce";
    public static final String HEADER_SIGNATURE = "X-Signature";
    public static final String HEADER_ENCRYPT_RESPONSE = "X-Encrypt-Response";
    public static final String HEADER_DEVICE_ID = "X-Device-Id";
    public static final String HEADER_SESSION_ID = "X-Session-Id";

    /**
     * Each method copies this into a local once, so a single call sees one consistent policy even
     * if it is swapped concurrently.
     */
    private static volatile MobileSecurityPolicyResponse runtimePolicy;

    private MobileSecurityConfig() {
    }

    public static String appId() {
        MobileSecurityPolicyResponse policy = runtimePolicy;
        // A non-blank policy app id overrides the built-in default and is trimmed.
        if (policy != null && !isBlank(policy.getAppId())) {
            return policy.getAppId().trim();
        }
        return isBlank(DEFAULT_APP_ID) ? DEFAULT_APP_ID : DEFAULT_APP_ID.trim();
    }

    public static boolean hasHmacSecret() {
        return com.dravolia.security.KeyStoreManager.hasKey() || !isBlank(ObfuscatedMobileSecrets.hmacSecret());
    }

    public static boolean shouldSignRequests() {
        return signingRequired() && hasHmacSecret();
    }

    public static boolean signingRequired() {
        MobileSecurityPolicyResponse policy = runtimePolicy;
        // Defaults to true: signing is dropped only when a policy exists and its signed-requests
        // setting reports not effective.
        return policy == null || policy.getSignedRequests() == null || policy.getSignedRequests().isEffective();
    }

    public static boolean shouldAskForEncryptedResponses() {
        MobileSecurityPolicyResponse policy = runtimePolicy;
        // The policy's response-encryption setting decides when present, otherwise the presence of
        // a response secret does; the final check still needs that secret, so a policy enabling
        // encryption yields false without it.
        boolean enabled = policy != null && policy.getResponseEncryption() != null
                ? policy.getResponseEncryption().isEffective()
                : !isBlank(ObfuscatedMobileSecrets.responseEncryptionSecret());
        return enabled && !isBlank(ObfuscatedMobileSecrets.responseEncryptionSecret());
    }

    public static boolean isResponseEncryptionAlwaysRequired() {
        MobileSecurityPolicyResponse policy = runtimePolicy;
        // Encryption is mandatory only for a present, effective setting whose mode equals always,
        // ignoring case.
        return policy != null
                && policy.getResponseEncryption() != null
                && policy.getResponseEncryption().isEffective()
                && "always".equalsIgnoreCase(policy.getResponseEncryption().getMode());
    }

    public static boolean requiresMobileAuthentication() {
        MobileSecurityPolicyResponse policy = runtimePolicy;
        // Since signingRequired is true without a policy, mobile authentication is required by
        // default; JWT binding or required integrity can also demand it.
        return signingRequired()
                || (policy != null && policy.getJwtBinding() != null && policy.getJwtBinding().isEffective())
                || (policy != null && policy.getIntegrity() != null && policy.getIntegrity().isRequiredEffective());
    }

    public static boolean shouldUsePlayIntegrity() {
        MobileSecurityPolicyResponse policy = runtimePolicy;
        // Each condition must hold: policy present, integrity effective, Play Integrity enabled
        // and ready.
        return policy != null
                && policy.getIntegrity() != null
                && policy.getIntegrity().isEffective()
                && policy.getIntegrity().isPlayIntegrityEnabled()
                && policy.getIntegrity().isPlayIntegrityReady();
    }

    public static void applyRuntimePolicy(MobileSecurityPolicyResponse policy) {
        runtimePolicy = policy;
    }

    public static boolean isOwnApiUrl(HttpUrl url) {
        if (url == null) {
            return false;
        }

        String requestHost = url.host().toLowerCase(Locale.US);
        // Base URLs are tried in this order; blank or unparsable ones are skipped.
        String[] baseCandidates = {
                SplashActivity.apiBaseUrl,
                egyplayer.apiBaseUrl,
                egyplayer.fallbackApiBaseUrl
        };

        for (String baseUrl : baseCandidates) {
            if (baseUrl == null || baseUrl.trim().isEmpty()) {
                continue;
            }

            HttpUrl parsed = HttpUrl.parse(baseUrl);
            if (parsed == null) {
                continue;
            }

            String baseHost = parsed.host().toLowerCase(Locale.US);
            if (requestHost.equals(baseHost)
                    || requestHost.equals("www." + baseHost)
                    || baseHost.equals("www." + requestHost)) {
                return url.encodedPath().contains("/api/");
            }
        }

        return false;
    }

    public static boolean isPathProtected(HttpUrl url) {
        MobileSecurityPolicyResponse policy = runtimePolicy;
        // With no policy or an empty list, every path is treated as protected.
        if (policy == null || policy.getProtectedPaths() == null || policy.getProtectedPaths().isEmpty()) {
            return true;
        }
        String path = canonicalApiPath(url);
        // Paths containing /comments are exempt even if listed.
        if (path.contains("/comments")) {
            return false;
        }
        for (String protectedPath : policy.getProtectedPaths()) {
            // Matching is by substring, so a listed /api/user also matches /api/users/5.
            if (path.contains(protectedPath)) {
                return true;
            }
        }
        return false;
    }

    public static String canonicalApiPath(HttpUrl url) {
        String path = url.encodedPath();
        // Drops any prefix before /api/: /v1/api/movies becomes /api/movies, while a path without
        // /api/ is kept and an empty one becomes /.
        int apiIndex = path.indexOf("/api/");
        if (apiIndex >= 0) {
            return path.substring(apiIndex);
        }
        return path.isEmpty() ? "/" : path;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
