package com.dravolia.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's request-signing key: an EC P-256 key pair in the Android Keystore under one alias.
 * KeyRegistrationFlow creates it with the server's attestation challenge and registers its
 * public key; SignedRequestInterceptor then signs with it (SHA256withECDSA) and names it by its
 * key id. Every method reports failure (no keystore, no key) as false or null rather than
 * throwing.
 */
public final class KeyStoreManager {
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String KEY_ALIAS = "mobile_request_signing_key";

    private KeyStoreManager() {
    }

    public static boolean hasKey() {
        try {
            return keyStore().containsAlias(KEY_ALIAS);
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Creates the key pair with the challenge as attestation challenge and returns its
     * certificate chain, leaf first, each certificate Base64 (DER, no wrap); null on failure.
     */
    public static List<String> generateKeyWithAttestation(String challenge) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC, KEYSTORE_PROVIDER);
            generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAttestationChallenge(challenge.getBytes(StandardCharsets.UTF_8))
                    .build());
            generator.generateKeyPair();
            Certificate[] chain = keyStore().getCertificateChain(KEY_ALIAS);
            List<String> encoded = new ArrayList<>();
            if (chain != null) {
                for (Certificate certificate : chain) {
                    encoded.add(Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP));
                }
            }
            return encoded;
        } catch (Exception exception) {
            return null;
        }
    }

    /** Lowercase hex SHA-256 of the public key (X.509 DER), as registered; null without a key. */
    public static String getKeyId() {
        byte[] publicKey = publicKeyBytes();
        return publicKey == null ? null : MobileCrypto.sha256Hex(publicKey);
    }

    /** Base64 (no wrap) SHA256withECDSA signature of the UTF-8 data; null without a key. */
    public static String signData(String data) {
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign((PrivateKey) keyStore().getKey(KEY_ALIAS, null));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception exception) {
            return null;
        }
    }

    /** The public key as a PEM "PUBLIC KEY" block; null without a key. */
    public static String getPublicKeyPem() {
        byte[] publicKey = publicKeyBytes();
        if (publicKey == null) {
            return null;
        }
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(publicKey, Base64.DEFAULT)
                + "-----END PUBLIC KEY-----\n";
    }

    public static void deleteKey() {
        try {
            keyStore().deleteEntry(KEY_ALIAS);
        } catch (Exception ignored) {
            // Nothing to delete.
        }
    }

    private static byte[] publicKeyBytes() {
        try {
            Certificate certificate = keyStore().getCertificate(KEY_ALIAS);
            return certificate == null ? null : certificate.getPublicKey().getEncoded();
        } catch (Exception exception) {
            return null;
        }
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        keyStore.load(null);
        return keyStore;
    }
}
