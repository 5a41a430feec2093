/* Stand-in for the IMA SDK's AdError (see androidx.media3.exoplayer.ima.ImaAdsLoader). */
package com.google.ads.interactivemedia.v3.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
