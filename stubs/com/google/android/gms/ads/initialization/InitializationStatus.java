/*
 * Stands in for the Google Mobile Ads SDK's initialization status (see ../MobileAds.java); no
 * member is read.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
