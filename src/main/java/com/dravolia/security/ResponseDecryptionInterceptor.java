/*
 * Decrypts API responses marked "X-Content-Encrypted: AES-256-GCM" and swaps the body for the JSON
 * plaintext. The AES key is never sent. It is derived for each request as an HMAC-SHA256 of a
 * context string and the request's session id, nonce and timestamp headers, so the server must
 * derive it from the same values. Responses without the header or without a body, and all
 * responses when no response secret is set, pass through unchanged.
 */
package com.dravolia.security;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ResponseDecryptionInterceptor implements Interceptor {
    private static final String HEADER_ENCRYPTED = "X-Content-Encrypted";
    private static final String ENCRYPTION_VALUE = "AES-256-GCM";
    private static final String KEY_CONTEXT = "ixvaria-response-v1";
    private static final int GCM_TAG_BITS = 128;

    private final MobileSecurityStore store;

    public ResponseDecryptionInterceptor(MobileSecurityStore store) {
        this.store = store;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        try {
            return decryptIfNeeded(response);
        } catch (IOException exception) {
            // Only responses served from the cache get a second try; a failure on a network
            // response is rethrown as is.
            if (response.cacheResponse() == null) {
                throw exception;
            }

            // Retry once against the network; the retried response is not allowed to use cache.
            response.close();
            Request networkRequest = chain.request()
                    .newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            // If the network retry also fails to decrypt, its IOException propagates to the
            // caller.
            return decryptIfNeeded(chain.proceed(networkRequest));
        }
    }

    private Response decryptIfNeeded(Response response) throws IOException {
        String encrypted = response.header(HEADER_ENCRYPTED);
        if (
                !ENCRYPTION_VALUE.equalsIgnoreCase(encrypted) ||
                        MobileSecurityConfig.isBlank(ObfuscatedMobileSecrets.responseEncryptionSecret()) ||
                        response.body() == null
        ) {
            return response;
        }

        // try-with-resources closes the original body once it has been read fully into a string;
        // the rebuilt response carries a new in-memory body.
        try (ResponseBody body = response.body()) {
            String envelopeText = body.string();
            String plaintext = decrypt(envelopeText, response);
            MediaType type = MediaType.parse("application/json; charset=utf-8");
            // Removing the encryption header means another pass through decryptIfNeeded returns
            // the plaintext untouched, and the Cache-Control value marks the decrypted response as
            // not storable.
            return response.newBuilder()
                    .removeHeader(HEADER_ENCRYPTED)
                    .header("Cache-Control", "no-store, no-cache, must-revalidate, private")
                    .body(ResponseBody.create(plaintext, type))
                    .build();
        } catch (Exception exception) {
            response.close();
            throw new IOException("Unable to decrypt API response", exception);
        }
    }

    private String decrypt(String envelopeText, Response response) throws Exception {
        JSONObject envelope = new JSONObject(envelopeText);
        byte[] iv = Base64.decode(envelope.getString(""), Base64.NO_WRAP);
        byte[] tag = Base64.decode(envelope.getString("tag"), Base64.NO_WRAP);
        byte[] aad = Base64.decode(envelope.getString(""), Base64.NO_WRAP);
        byte[] ciphertext = Base64.decode(envelope.getString("ciphertext"), Base64.NO_WRAP);
        // The JCA GCM cipher expects the tag after the ciphertext, so the two are joined: 100
        // ciphertext bytes and a 16-byte tag give a 116-byte input.
        byte[] ciphertextAndTag = Arrays.copyOf(ciphertext, ciphertext.length + tag.length);
        System.arraycopy(tag, 0, ciphertextAndTag, ciphertext.length, tag.length);

        String sessionId = response.request().header("X-Session-Id");
        // Falls back to the stored session id when the request carried no X-Session-Id header.
        if (MobileSecurityConfig.isBlank(sessionId)) {
            sessionId = store.getSessionId();
        }
        String timestamp = response.request().header("X-Timestamp");
        String nonce = response.request().header("X-Nonce");
        // Missing headers become empty strings so the material keeps its four-part shape, such as
        // "ixvaria-response-v1|abc||1000" when there is no nonce.
        String keyMaterial = KEY_CONTEXT + "|" + safe(sessionId) + "|" + safe(nonce) + "|" + safe(timestamp);
        // The HMAC output is used directly as the AES key, so its length decides the AES key size.
        byte[] keyBytes = MobileCrypto.hmacSha256Bytes(
                keyMaterial,
                ObfuscatedMobileSecrets.responseEncryptionSecret()
        );

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(
                Cipher.DECRYPT_MODE,
                new SecretKeySpec(keyBytes, "AES"),
                new GCMParameterSpec(GCM_TAG_BITS, iv)
        );
        // The AAD must be given before doFinal; if it differs from what was encrypted, the tag
        // check fails and doFinal throws.
        cipher.updateAAD(aad);
        byte[] plaintext = cipher.doFinal(ciphertextAndTag);
        return new String(plaintext, StandardCharsets.UTF_8);
    }

    private String safe(String value) {
        return value == null ? "" : value;
    }
}
