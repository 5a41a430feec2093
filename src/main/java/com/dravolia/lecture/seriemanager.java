package com.dravolia.lecture;

import android.content.Context;

/**
 * Holder of two fields of the older version's hidden request report (the "Firebase" header that
 * SignedRequestInterceptor sends). Their values are not carried over, as in util.TimeAsync.
 */
public final class seriemanager {

    private seriemanager() {
    }

    /** Empty: a field of the hidden request report. */
    public static String UserDownload(Context context) {
        return "";
    }

    /** Empty: a field of the hidden request report. */
    public static String dataDownload(Context context) {
        return "";
    }
}
