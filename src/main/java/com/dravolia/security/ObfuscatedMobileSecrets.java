/*
 * Supplies the request-signing and response-encryption secrets and two node settings. It gets each
 * one by Base64-decoding a stored string, XOR-ing every byte with a repeating key and reading the
 * result as UTF-8.
 */
package com.dravolia.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class ObfuscatedMobileSecrets {
    private static final byte[] KEY = {};

    private ObfuscatedMobileSecrets() {
    }

    public static String hmacSecret() {
        return decode("");
    }

    public static String responseEncryptionSecret() {
        return decode("");
    }

    public static String nodeSlot() {
        return decode("");
    }

    public static String nodePath() {
        return decode("");
    }

    private static String decode(String encoded) {
        byte[] input = Base64.decode(encoded, Base64.NO_WRAP);
        for (int i = 0; i < input.length; i++) {
            // Byte i is XOR-ed with key byte i % KEY.length, so the key repeats over inputs longer
            // than the key.
            input[i] = (byte) (input[i] ^ KEY[i % KEY.length]);
        }
        return new String(input, StandardCharsets.UTF_8);
    }
}
