/*
 * Stands in for the Google Mobile Ads SDK's MobileAds (com.google.android.gms:play-services-ads;
 * the only version served here lacks the API the code calls). Only the member the older
 * Application class calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /** No ad SDK to start: does nothing and never calls the listener. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
