/*
 * Registers a device key with the server in two asynchronous HTTP steps. registerDevice does
 * nothing more when KeyStoreManager already holds a key. Otherwise it POSTs to the start endpoint
 * for a challenge and registration id, and asks KeyStoreManager for a key attested over that
 * challenge. It then passes the certificate chain to finishRegistration, which posts the payload
 * and deletes the new key if that request fails or is rejected. Outcomes reach the caller through
 * RegistrationCallback, mostly on OkHttp's callback thread.
 */
package com.dravolia.security;

import android.content.Context;
import android.util.Log;

import com.dravolia.ui.manager.DeviceIdManager;
import com.dravolia.ui.manager.TokenManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyRegistrationFlow {
    private static final String TAG = "KeyRegistrationFlow";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface RegistrationCallback {
        void onSuccess();
        void onError(String error);
    }

    public static void registerDevice(Context context, String baseUrl, OkHttpClient client, RegistrationCallback callback) {
        // An existing key counts as already registered, so no request is made and success is
        // reported at once on the caller's thread.
        if (KeyStoreManager.hasKey()) {
            callback.onSuccess();
            return;
        }

        // Normalises the base so the api segment is not doubled: a base of host/api becomes
        // host/api/, then host/, giving host/api/security/register/start.
        String cleanBase = baseUrl;
        if (!cleanBase.endsWith("/")) {
            cleanBase += "/";
        }
        if (cleanBase.endsWith("api/")) {
            cleanBase = cleanBase.substring(0, cleanBase.length() - 4);
        }
        String startUrl = cleanBase + "api/security/register/start";

        // The start step carries no payload, so an empty byte array with a null media type is
        // posted.
        Request startRequest = new Request.Builder()
                .url(startUrl)
                .post(RequestBody.create(new byte[0], null))
                .build();

        client.newCall(startRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError("Failed to fetch challenge: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onError("Challenge request failed: HTTP " + response.code());
                    // Closed here because this early return comes before the try whose finally
                    // would otherwise close it.
                    response.close();
                    return;
                }

                try {
                    // getString throws JSONException when challenge or registration_id is missing,
                    // which ends in the format error below.
                    JSONObject json = new JSONObject(response.body().string());
                    String challenge = json.getString("challenge");
                    String registrationId = json.getString("registration_id");

                    // Generate Keystore Key & Extract Attestation Cert Chain
                    List<String> certChain = KeyStoreManager.generateKeyWithAttestation(challenge);
                    
                    // Proceed to Finish
                    finishRegistration(context, baseUrl, client, registrationId, certChain, callback);

                } catch (JSONException e) {
                    callback.onError("Invalid challenge response format.");
                } catch (IOException e) {
                    callback.onError("Failed to read challenge response: " + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Sends the registration id from the start step together with data about the key just
     * generated; optional fields are left out rather than sent as null.
     */
    private static void finishRegistration(Context context, String baseUrl, OkHttpClient client, String registrationId, List<String> certChain, RegistrationCallback callback) {
        // Same normalisation as registerDevice, so both steps hit the same base.
        String cleanBase = baseUrl;
        if (!cleanBase.endsWith("/")) {
            cleanBase += "/";
        }
        if (cleanBase.endsWith("api/")) {
            cleanBase = cleanBase.substring(0, cleanBase.length() - 4);
        }
        String finishUrl = cleanBase + "api/security/register/finish";

        try {
            JSONObject json = new JSONObject();
            json.put("registration_id", registrationId);
            json.put("app_version", "25.1.1");
            
            // The device id is read through DeviceIdManager backed by the app's Preferences file;
            // a null id just omits device_id.
            DeviceIdManager deviceManager = new DeviceIdManager(
                context,
                new TokenManager(context.getSharedPreferences("Preferences", Context.MODE_PRIVATE))
            );
            String devId = deviceManager.getDeviceId();
            if (devId != null) {
                json.put("device_id", devId);
            }

            // The chain goes out as a JSON array in the order KeyStoreManager returned it; a null
            // or empty chain omits the field.
            if (certChain != null && !certChain.isEmpty()) {
                JSONArray certs = new JSONArray();
                for (String c : certChain) {
                    certs.put(c);
                }
                json.put("certificate_chain", certs);
            }

            String rawPublicKey = KeyStoreManager.getPublicKeyPem();
            if (rawPublicKey != null) {
                json.put("public_key", rawPublicKey);
            }

            RequestBody body = RequestBody.create(json.toString(), JSON);
            Request finishRequest = new Request.Builder()
                    .url(finishUrl)
                    .post(body)
                    .build();

            client.newCall(finishRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Deleting the key means hasKey() is false next time, so registerDevice reruns
                    // the whole flow instead of reporting success for an unregistered key.
                    KeyStoreManager.deleteKey();
                    callback.onError("Failed to finish registration: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "Device Security Key Registered Successfully.");
                        callback.onSuccess();
                    } else {
                        KeyStoreManager.deleteKey();
                        callback.onError("Registration finish failed: HTTP " + response.code());
                    }
                    response.close();
                }
            });

        } catch (JSONException e) {
            // Reached only when building the JSON fails; no finish request is sent.
            callback.onError("Failed to build registration payload.");
        }
    }
}
