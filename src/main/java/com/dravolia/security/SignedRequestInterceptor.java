/*
 * Adds common headers to every outgoing request. For protected paths on the app's own API it also
 * adds device and session headers, an RSA-encrypted client report, a flag asking for encrypted
 * responses and a signature. The signature covers the method, canonical path, query hash,
 * timestamp, nonce and body hash. It is made with the key-store key when one exists and with the
 * HMAC secret otherwise. Before each own-API call other than the policy endpoint, the policy is
 * refreshed if needed. A 401 from such a call updates the clock offset from the server's Date
 * header and sends the request once more.
 */
package com.dravolia.security;

import android.content.Context;

import com.dravolia.egyplayer;
import com.dravolia.lecture.seriemanager;
import com.dravolia.ui.manager.AppBehaviorManager;
import com.dravolia.ui.manager.DeviceIdManager;
import com.dravolia.ui.manager.TokenManager;
import com.dravolia.ui.player.helpers.MediaHelper;
import com.dravolia.util.ApkChecksumVerifier;
import com.dravolia.util.KeyUtil;
import com.dravolia.util.TimeAsync;
import com.dravolia.util.Tools;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.HashingSink;
import okio.Okio;

import org.json.JSONObject;

public final class SignedRequestInterceptor implements Interceptor {
    private final Context context;
    private final MobileSecurityStore store;
    private final AppBehaviorManager appBehaviorManager;

    public SignedRequestInterceptor(Context context, MobileSecurityStore store) {
        // Keeping the application context stops the interceptor from holding on to whichever
        // Activity created it.
        this.context = context.getApplicationContext();
        this.store = store;
        this.appBehaviorManager = new AppBehaviorManager(
                this.context.getSharedPreferences("Preferences", Context.MODE_PRIVATE));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        boolean ownApi = MobileSecurityConfig.isOwnApiUrl(original.url());
        // Requests to the policy endpoint skip both the freshness check and the 401 retry.
        boolean policyRequest = original.url().encodedPath().endsWith("/security/policy");
        if (ownApi && !policyRequest) {
            MobileSecurityPolicySync.ensureFresh(store, false);
        }

        Request request = buildRequest(original);
        Response response = chain.proceed(request);
        // The retry rebuilds from the original request, so it gets a new nonce and a timestamp
        // taken after the clock offset update. Only one retry is made, and its response is
        // returned even if it is another 401.
        if (response.code() == 401 && ownApi && !policyRequest) {
            store.updateClockOffsetFromServerDate(response.header("Date"));
            response.close();
            return chain.proceed(buildRequest(original));
        }
        return response;
    }

    private Request buildRequest(Request original) throws IOException {
        Request.Builder builder = original.newBuilder()
                .header("Accept", "application/json")
                .header("packagename", "com.dravolia")
                .header("User-Agent", MediaHelper.userAgent());

        // The nonce is made first because the client report and the signed string both use it.
        String nonce = MobileCrypto.nonce();
        boolean ownApi = MobileSecurityConfig.isOwnApiUrl(original.url());
        boolean protectedPath = MobileSecurityConfig.isPathProtected(original.url());

        if (ownApi && protectedPath) {
            builder.header("X-App-Id", MobileSecurityConfig.appId())
                    .header("X-Platform", "android")
                    .header("X-Device-Id", deviceId());

            String appSignature = egyplayer.getSignatureValid();
            if (!MobileSecurityConfig.isBlank(appSignature)) builder.header("signature", appSignature);

            // The APK hash header is sent only when the stored behaviour preference turns it on.
            if (appBehaviorManager.isHash256Enabled()) {
                String hash256 = ApkChecksumVerifier.getApkSignatureSHA256(context);
                if (!MobileSecurityConfig.isBlank(hash256)) builder.header("hash256", Objects.requireNonNull(hash256));
            }

            String sessionId = store.getSessionId();

            if (!MobileSecurityConfig.isBlank(sessionId)) {
                builder.header("X-Session-Id", sessionId);
            }

            // Client report, RSA-encrypted and sent in the "Firebase" header
            try {
                JSONObject jsonHeader = new JSONObject();
                jsonHeader.put("pkg", context.getPackageName());
                jsonHeader.put("version", "25.1.1");
                jsonHeader.put("version_code", String.valueOf(23));
                jsonHeader.put("", TimeAsync.Loadat(context));
                jsonHeader.put("movie", TimeAsync.FileDownload(context));
                jsonHeader.put("mp4File", TimeAsync.m3u8(context, nonce));
                jsonHeader.put("hach", KeyUtil.Hash(context));
                jsonHeader.put("sizato", TimeAsync.getFile(context));
                jsonHeader.put("player", Tools.checkPlayerInstallSource(context));
                jsonHeader.put("UserData", seriemanager.UserDownload(context));
                jsonHeader.put("DataData", seriemanager.dataDownload(context));

                String jsonPayload = jsonHeader.toString();
                String rsaEncrypted = TimeAsync.encryptRsa(jsonPayload);
                if (rsaEncrypted != null && !rsaEncrypted.equals("Error")) {
                    builder.header("Firebase", rsaEncrypted);
                }
            } catch (Exception ignored) {}
        }

        // When signing is required but there is no HMAC secret, or encrypted responses are always
        // required but there is no response secret, the call fails with an IOException instead of
        // going out.
        if (ownApi && protectedPath && MobileSecurityConfig.signingRequired() &&
                !MobileSecurityConfig.hasHmacSecret()) {
            throw new IOException("");
        }
        if (ownApi && protectedPath &&
                MobileSecurityConfig.isResponseEncryptionAlwaysRequired() &&
                MobileSecurityConfig.isBlank(ObfuscatedMobileSecrets.responseEncryptionSecret())) {
            throw new IOException("");
        }
        if (ownApi && protectedPath && MobileSecurityConfig.shouldAskForEncryptedResponses()) {
            builder.header("X-Encrypt-Response", "1");
        }
        // Requests to other hosts, unprotected paths, or requests with signing turned off leave
        // here with only the headers added so far.
        if (!ownApi || !protectedPath || !MobileSecurityConfig.shouldSignRequests()) {
            return builder.build();
        }

        // The X-Timestamp and X-Nonce values set below also feed the key derivation in
        // ResponseDecryptionInterceptor, which reads them back from the request.
        long timestamp = store.currentTimestampSeconds();
        String bodyHash = bodyHash(original.body());
        String path = MobileSecurityConfig.canonicalApiPath(original.url());
        String query = original.url().encodedQuery();
        String queryHash;
        // When there is no query, the empty byte array is hashed, which gives the same hash as a
        // request with no body.
        if (query != null) {
            queryHash = MobileCrypto.sha256Hex(query.getBytes("UTF-8"));
        } else {
            queryHash = MobileCrypto.sha256Hex(new byte[0]);
        }
        // Lines are joined with "\n": a GET to path P with no query or body at timestamp 1000 and
        // nonce n1 signs "GET\nP\nE\n1000\nn1\nE", where E is the SHA-256 of empty input.
        String stringToSign = original.method().toUpperCase(Locale.US) + "\n" +
                path + "\n" +
                queryHash + "\n" +
                timestamp + "\n" +
                nonce + "\n" +
                bodyHash;
        String signature;
        // A key-store signature takes precedence over the HMAC, and its key id is sent in Key-Id
        // when one is available.
        if (KeyStoreManager.hasKey()) {
            String keyId = KeyStoreManager.getKeyId();
            if (keyId != null) builder.header("Key-Id", keyId);
            signature = "" + KeyStoreManager.signData(stringToSign);
        } else {
            // HMAC signatures are hex with a "sha256=" prefix.
            signature = "sha256=" + MobileCrypto.hmacSha256Hex(
                    stringToSign,
                    ObfuscatedMobileSecrets.hmacSecret()
            );
        }

        return builder
                .header("X-Timestamp", String.valueOf(timestamp))
                .header("X-Nonce", nonce)
                .header("X-Signature", signature)
                .build();
    }

    /**
     * A missing body hashes as empty input, the same as a missing query.
     */
    private String bodyHash(RequestBody body) throws IOException {
        if (body == null) {
            return MobileCrypto.sha256Hex(new byte[0]);
        }
        // The body is streamed through a SHA-256 sink that throws the bytes away, so it is hashed
        // without being kept in memory. Closing the buffer flushes the last bytes before the hash
        // is read.
        HashingSink sink = HashingSink.sha256(Okio.blackhole());
        BufferedSink buffered = Okio.buffer(sink);
        body.writeTo(buffered);
        buffered.close();
        return sink.hash().hex();
    }

    private String deviceId() {
        // New managers are built on each call, so the device id is read through DeviceIdManager
        // every time rather than cached here.
        DeviceIdManager deviceIdManager = new DeviceIdManager(
                context,
                new TokenManager(context.getSharedPreferences("Preferences", Context.MODE_PRIVATE))
        );
        return deviceIdManager.getDeviceId();
    }
}
