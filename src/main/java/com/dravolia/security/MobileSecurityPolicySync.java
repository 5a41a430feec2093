/*
 * Fetches the server's mobile security policy and installs it through
 * MobileSecurityConfig.applyRuntimePolicy, at most once every five minutes unless forced.
 * ensureFresh runs the request synchronously, blocking the calling thread. It also passes the
 * response Date header to MobileSecurityStore to correct the clock offset. The dedicated client is
 * built lazily with certificate pinning and a response decryption interceptor.
 */
package com.dravolia.security;

import com.dravolia.data.model.security.MobileSecurityPolicyResponse;
import com.dravolia.egyplayer;
import com.dravolia.ui.splash.SplashActivity;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class MobileSecurityPolicySync {
    private static final long CACHE_MS = TimeUnit.MINUTES.toMillis(5);
    private static final Object LOCK = new Object();

    private static volatile OkHttpClient client;
    /**
     * Time of the last attempt, successful or not, used for the five-minute throttle.
     */
    private static volatile long lastAttemptAt;

    private MobileSecurityPolicySync() {
    }

    public static void ensureFresh(MobileSecurityStore store, boolean force) {
        long now = System.currentTimeMillis();
        // Cheap unlocked check first; it is repeated under LOCK so two threads racing past it do
        // not both fetch.
        if (!force && now - lastAttemptAt < CACHE_MS) {
            return;
        }

        synchronized (LOCK) {
            now = System.currentTimeMillis();
            if (!force && now - lastAttemptAt < CACHE_MS) {
                return;
            }
            // Set before the request so a failed fetch also waits out the window instead of
            // retrying on every call.
            lastAttemptAt = now;

            try {
                String baseUrl = SplashActivity.apiBaseUrl;
                if (baseUrl == null || baseUrl.trim().isEmpty()) {
                    baseUrl = egyplayer.apiBaseUrl;
                }
                if (baseUrl == null || baseUrl.trim().isEmpty()) {
                    return;
                }

                HttpUrl apiUrl = HttpUrl.parse(baseUrl);
                if (apiUrl == null) {
                    return;
                }
                // resolve follows URL rules: a base ending in /api/ gives /api/security/policy,
                // but one ending in /api without the slash gives /security/policy.
                HttpUrl policyUrl = apiUrl.resolve("security/policy");
                if (policyUrl == null) {
                    return;
                }

                Request request = new Request.Builder()
                        .url(policyUrl)
                        .header("Accept", "application/json")
                        .header("Cache-Control", "no-cache")
                        .header(MobileSecurityConfig.HEADER_ENCRYPT_RESPONSE, "1")
                        .build();

                try (Response response = client(store).newCall(request).execute()) {
                    // Runs before the status check, so any response with a Date header, even an
                    // error, adjusts the offset.
                    store.updateClockOffsetFromServerDate(response.header("Date"));
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    MobileSecurityPolicyResponse policy = new Gson().fromJson(
                            response.body().charStream(),
                            MobileSecurityPolicyResponse.class);
                    // Only version 1 is accepted; any other version leaves the current policy in
                    // place.
                    if (policy != null && policy.getVersion() == 1) {
                        MobileSecurityConfig.applyRuntimePolicy(policy);
                    }
                }
            } catch (Exception ignored) {
                // Policy sync failures are ignored; the current policy stays in effect.
            }
        }
    }

    private static OkHttpClient client(MobileSecurityStore store) {
        // Lock-free once built; the store from the first caller stays in the interceptor for the
        // client's lifetime.
        OkHttpClient existing = client;
        if (existing != null) {
            return existing;
        }

        synchronized (LOCK) {
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true);
                MobileTls.applyCertificatePinning(builder);
                builder.addInterceptor(new ResponseDecryptionInterceptor(store));
                client = builder.build();
            }
            return client;
        }
    }
}
