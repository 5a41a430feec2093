/*
 * OkHttp interceptor that watches for a 403 response whose JSON body has code COUNTRY_RESTRICTED,
 * records a process-wide blocked flag and opens the restriction screen on the main thread. Both
 * flags are static, so all instances share them. SCREEN_PENDING keeps a burst of restricted
 * responses from opening more than one screen until allowRetry clears both flags. Once a response
 * is received, it is returned to the caller unchanged.
 */
package com.dravolia.data.remote.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravolia.R;
import com.dravolia.ui.security.CountryRestrictedActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CountryRestrictionInterceptor implements Interceptor {

    private static final int FORBIDDEN = 403;
    /**
     * 64 * 1024 = 65536 bytes is the most of the error body that gets copied for inspection.
     */
    private static final long MAX_ERROR_BODY_BYTES = 64L * 1024L;
    private static final AtomicBoolean SCREEN_PENDING = new AtomicBoolean(false);
    private static final AtomicBoolean ACCESS_BLOCKED = new AtomicBoolean(false);

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CountryRestrictionInterceptor(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() != FORBIDDEN) {
            return response;
        }

        try {
            // peekBody copies the bytes instead of reading the real body, which would consume it
            // and leave the caller with an empty stream.
            ResponseBody peeked = response.peekBody(MAX_ERROR_BODY_BYTES);
            JsonObject error = JsonParser.parseString(peeked.string()).getAsJsonObject();
            // A 403 without this code leaves both flags untouched. A malformed, non-object or
            // non-string body throws, and the catch below swallows it.
            if (!error.has("code") || !"COUNTRY_RESTRICTED".equals(error.get("code").getAsString())) {
                return response;
            }

            // A missing or JSON-null message falls back to the localized default string.
            String message = error.has("message") && !error.get("message").isJsonNull()
                    ? error.get("message").getAsString()
                    : appContext.getString(R.string.country_restricted_default_message);
            // The flag is set before the screen is posted, so isAccessBlocked reports true to
            // other threads at once.
            ACCESS_BLOCKED.set(true);
            showRestrictionScreen(message);
        } catch (Exception ignored) {
            // Non-JSON or unrelated error response; normal error handling continues.
        }
        return response;
    }

    private void showRestrictionScreen(String message) {
        // compareAndSet lets only the first caller post the screen; later calls return early until
        // the flag is reset.
        if (!SCREEN_PENDING.compareAndSet(false, true)) {
            return;
        }
        mainHandler.post(() -> {
            try {
                CountryRestrictedActivity.show(appContext, message);
            } catch (RuntimeException exception) {
                // If the launch throws, the pending flag is cleared so the next restricted
                // response can try again, while ACCESS_BLOCKED stays set.
                SCREEN_PENDING.set(false);
            }
        });
    }

    /**
     * Clears both flags, so a later restricted response sets the block again and shows the screen
     * anew.
     */
    public static void allowRetry() {
        ACCESS_BLOCKED.set(false);
        SCREEN_PENDING.set(false);
    }

    public static boolean isAccessBlocked() {
        return ACCESS_BLOCKED.get();
    }
}
