package com.dravolia.util;

import android.content.Context;

/**
 * Holder of the older version's hidden key material. It is not carried over: nothing here hashes
 * or transforms anything.
 */
public final class KeyUtil {

    private KeyUtil() {
    }

    /** Empty: the hidden hash is not computed. */
    public static String Hash(Context context) {
        return "";
    }

    /** The input unchanged: the hidden transformation is not applied. */
    public static String Sel(Context context, String value) {
        return value;
    }
}
