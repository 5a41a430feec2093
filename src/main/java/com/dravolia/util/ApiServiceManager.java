/*
 * Resolves an API base URL in the background. getApiUrl returns a Single that runs on the RxJava
 * io scheduler and fetches a JSON document through the shared OkHttpClient. It parses the document
 * with Gson into UrlConfig and emits its backupApiUrl1 field. If the status is unsuccessful, the
 * field is absent, or any exception is thrown, it emits TimeAsync.DecodetimeBearer() instead of
 * signalling an error.
 */
package com.dravolia.util;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class ApiServiceManager {

    private final OkHttpClient httpClient;
    private final Gson gson;

    /**
     * Only backupApiUrl1 is read from the JSON; other keys are ignored, and a missing key leaves
     * the field null.
     */
    private static class UrlConfig {
        @SerializedName("backupApiUrl1")
        String backupApiUrl1;
    }

    @Inject
    public ApiServiceManager() {
        // The connect and read timeouts are each 30 seconds, so a stalled host delays the fallback
        // by up to that long per phase.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        this.gson = new Gson();
    }

    /**
     * Fetches the API URL from a remote source.
     * If the fetch fails, it returns a fallback URL from the local DecodetimeBearer().
     *
     * @return A Single that emits the API URL string.
     */
    public Single<String> getApiUrl() {
        return Single.<String>create(emitter -> {
            String urlToReturn;
            try {
                Request request = new Request.Builder()
                        .url("https://config-host.example/api_urls.json")
                        .build();

                // execute() blocks; it stays off the subscriber's thread only because of
                // subscribeOn(Schedulers.io()) below.
                Response response = httpClient.newCall(request).execute();

                if (!response.isSuccessful()) {
                    response.close();
                    emitter.onSuccess(TimeAsync.DecodetimeBearer());
                    return;
                }

                // Gson returns null for an empty body, hence the null check below; malformed JSON
                // throws and reaches the catch.
                final UrlConfig config = gson.fromJson(response.body().string(), UrlConfig.class);

                if (config != null && config.backupApiUrl1 != null) {
                    urlToReturn = config.backupApiUrl1;
                } else {
                    urlToReturn = TimeAsync.DecodetimeBearer();
                }

                emitter.onSuccess(urlToReturn);

            } catch (Exception e) {
                // Network errors, parse errors and a null body all end here with the same
                // fallback.
                emitter.onSuccess(TimeAsync.DecodetimeBearer());
            }
        }).subscribeOn(Schedulers.io());
    }
}
