/*
 * Holds a final redirect URL set at construction and returned unchanged by its getter.
 */
package com.dravolia.util;

public class RedirectionManager {
    private final String redirectUrl;

    public RedirectionManager(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
