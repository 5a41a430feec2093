/*
 * Pairs a file's length with the installed APK's source path and hides the length by XOR with a
 * random 64-bit key chosen for each instance.
 */
package com.dravolia.util;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.security.SecureRandom;

public class catedFile {
    private File m3u8file;
    private String mp4file;
    private long secretKey;

    public catedFile(File file, ApplicationInfo apkFilePath) {
        this.m3u8file = file;
        // The key lives only in this instance, so only the same object can reverse its output.
        this.secretKey = generateSecretKey();
        this.mp4file = apkFilePath.sourceDir;
    }

    private long generateSecretKey() {
        return new SecureRandom().nextLong();
    }

    public String getObfuscatedData() {
        // The length is read at call time, so it reflects the file's current size.
        String data = m3u8file.length() + ":" + mp4file;
        return obfuscateData(data);
    }

    public String getDeobfuscatedData(String obfuscatedData) {
        return deobfuscateData(obfuscatedData);
    }

    // Masks the file size part with the per-instance key; the path part is kept as is
    private String obfuscateData(String data) {
        String[] parts = data.split(":");
        long fileSize = Long.parseLong(parts[0]);
        // XOR reverses itself: with key 3, size 5 becomes 6, and the decoding method below turns 6
        // back into 5.
        long obfuscatedFileSize = fileSize ^ secretKey;
        return obfuscatedFileSize + ":" + parts[1];
    }

    public String deobfuscateData(String obfuscatedData) {
        String[] parts = obfuscatedData.split(":");
        // The masked value may be negative because the key is a signed long; parseLong accepts the
        // minus sign.
        long obfuscatedFileSize = Long.parseLong(parts[0]);
        long fileSize = obfuscatedFileSize ^ secretKey;
        return fileSize + ":" + parts[1];
    }

}
