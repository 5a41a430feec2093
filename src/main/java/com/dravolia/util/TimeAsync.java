package com.dravolia.util;

import android.content.Context;

import java.security.PublicKey;

/**
 * Holder of the older version's hidden values (fallback server addresses, the request-report key
 * and its fields). Those values are not carried over: nothing here decodes or encrypts anything.
 * Each method gives back an empty value, or its input unchanged, and says which.
 */
public final class TimeAsync {

    private TimeAsync() {
    }

    /** Empty: the API address comes from the remote configuration, not from a hidden value. */
    public static String DecodetimeBearer() {
        return "";
    }

    /** Empty, as DecodetimeBearer. */
    public static String DecodetimeBearerfallback() {
        return "";
    }

    /** Empty: there is no hidden fallback address to ask for the API address. */
    public static String Watch() {
        return "";
    }

    /** Empty: a field of the hidden request report. */
    public static String Loadat(Context context) {
        return "";
    }

    /** Empty: a field of the hidden request report. */
    public static String FileDownload(Context context) {
        return "";
    }

    /** Empty: a field of the hidden request report. */
    public static String m3u8(Context context, String nonce) {
        return "";
    }

    /** Empty: a field of the hidden request report. */
    public static String getFile(Context context) {
        return "";
    }

    /** Empty: the report's key is hidden, so nothing is encrypted. */
    public static String encryptRsa(String payload) {
        return "";
    }

    /** Null: the hidden public key is not carried over. */
    public static PublicKey getm3u8file() {
        return null;
    }

    /** The input unchanged: nothing is encrypted without the hidden key. */
    public static String Datam3u8(String data, PublicKey publicKey) {
        return data;
    }
}
