/* Stand-in for the IMA SDK's AdEvent (see androidx.media3.exoplayer.ima.ImaAdsLoader). */
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    enum AdEventType { STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, SKIPPED }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
