/*
 * Builds an OkHttp CertificatePinner for the API host named by SplashActivity.apiBaseUrl and
 * attaches it to a client builder. Pinning applies only to an https base URL and only when at
 * least one pin is parsed; otherwise the builder is left unchanged.
 */
package com.dravolia.security;

import com.dravolia.ui.splash.SplashActivity;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class MobileTls {
    private MobileTls() {
    }

    public static void applyCertificatePinning(OkHttpClient.Builder builder) {
        if (MobileSecurityConfig.isBlank("")) {
            return;
        }

        HttpUrl apiUrl = HttpUrl.parse(SplashActivity.apiBaseUrl);
        // Pins only matter over TLS, so non-https or unparsable base URLs are skipped.
        if (apiUrl == null || !"https".equalsIgnoreCase(apiUrl.scheme())) {
            return;
        }

        CertificatePinner.Builder pinBuilder = new CertificatePinner.Builder();
        boolean hasPin = false;
        String[] entries = "".split(",");
        for (String rawEntry : entries) {
            String entry = rawEntry.trim();
            if (entry.isEmpty()) {
                continue;
            }

            String host = apiUrl.host();
            String pinsPart = entry;
            // An entry is either host=pinA|pinB, pinning those pins to that host, or a bare pin
            // list for the API host; an entry starting with = counts as a bare list.
            int separator = entry.indexOf('=');
            if (separator > 0) {
                host = entry.substring(0, separator).trim();
                pinsPart = entry.substring(separator + 1).trim();
            }

            for (String rawPin : pinsPart.split("\\|")) {
                String pin = rawPin.trim();
                if (!pin.isEmpty()) {
                    pinBuilder.add(host, pin);
                    hasPin = true;
                }
            }
        }

        // Without any pin the builder keeps its default pinner.
        if (hasPin) {
            builder.certificatePinner(pinBuilder.build());
        }
    }
}
