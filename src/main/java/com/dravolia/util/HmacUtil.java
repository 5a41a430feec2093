/*
 * Computes HMAC-SHA256 signatures of strings with a key kept in the Android Keystore under a fixed
 * alias, so the key is used inside the keystore rather than held in app memory. generateKey
 * creates the key on first use and then reads it back through getKey; each call opens the keystore
 * afresh. calculateHmac runs both before every signature and returns the MAC as uppercase hex.
 */
package com.dravolia.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class HmacUtil {

    private static final String KEY_ALIAS = "my_app_key";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeyException, UnrecoverableEntryException, KeyStoreException {
        try {
            // Initialize the KeyStore
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            // AndroidKeyStore needs load(null) before any lookup; it takes no stream or password.
            keyStore.load(null);

            // Check if key already exists
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                System.out.println("Key not found. Generating a new key...");

                // Generate the Secret Key
                KeyGenerator keyGenerator = KeyGenerator.getInstance("HmacSHA256", KEYSTORE_PROVIDER);
                // PURPOSE_SIGN is the purpose that lets a Keystore HMAC key be used by Mac; the
                // key is persisted under KEY_ALIAS, so the value generateKey returns is not kept.
                KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_SIGN
                ).build();

                keyGenerator.init(parameterSpec);
                keyGenerator.generateKey(); // Key will be stored inside AndroidKeyStore

                System.out.println("Key generated successfully.");
            } else {
                System.out.println("Key already exists.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, from the lookup or from key creation, reaches the caller as
            // NoSuchAlgorithmException with the cause attached.
            throw new NoSuchAlgorithmException("Failed to initialize KeyStore", e);

        }
        return getKey();
    }

    public static SecretKey getKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        try {
            keyStore.load(null);
            KeyStore.SecretKeyEntry secretKeyEntry =
                    (KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
            return secretKeyEntry.getSecretKey();
        } catch (IOException | CertificateException e) {
            e.printStackTrace();

            throw new NoSuchAlgorithmException("Failed to retrieve key", e);
        }
    }

    // Method to calculate HMAC
    public static String calculateHmac(String message) throws NoSuchAlgorithmException, InvalidKeyException, KeyStoreException, UnrecoverableEntryException {
        // Step 1: Generate or retrieve the HMAC key
        generateKey();
        SecretKey key = getKey();

        // Step 2: Create a Mac instance and initialize it with the key
        Mac hmacSha256 = Mac.getInstance("HmacSHA256");
        hmacSha256.init(key);

        // Step 3: Compute the HMAC
        byte[] hmacBytes = hmacSha256.doFinal(message.getBytes());

        // Step 4: Convert HMAC bytes to a hexadecimal string
        StringBuilder hexString = new StringBuilder();
        for (byte b : hmacBytes) {
            // %02X pads each byte to two uppercase digits and formats negative bytes as unsigned,
            // so (byte) -85 becomes AB; the 32-byte SHA-256 MAC yields 64 characters.
            hexString.append(String.format("%02X", b)); // Uppercase
        }
        return hexString.toString();
    }

}
