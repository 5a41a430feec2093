/*
 * Computes a SHA-256 fingerprint of this app's own signing certificate, read through
 * PackageManager. Android 9 and later read the signers from signingInfo; earlier versions read the
 * deprecated signatures field. The result is a lowercase hex string, and null covers both the
 * no-certificate case and any failure.
 */
package com.dravolia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * Fingerprint of the certificate this app is signed with.
 */
public final class ApkChecksumVerifier {

    private ApkChecksumVerifier() {
    }

    /**
     * Lowercase hex SHA-256 of the first signing certificate (64 characters), or null when the
     * system gives none.
     */
    @SuppressWarnings("deprecation")
    public static String getApkSignatureSHA256(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // A null signingInfo leaves signatures null, so the method returns null.
                signatures = info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : null;
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null || signatures.length == 0) return null;
            // Only the first certificate is hashed, from its encoded bytes.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder(digest.length * 2);
            // %02x formats a negative byte as unsigned, so -1 gives "ff" and 10 gives "0a"; 32
            // bytes give 64 characters.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a missing package or digest, gives null, the same as having no
            // certificate.
            return null;
        }
    }
}
