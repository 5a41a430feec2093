// Stand-in for Fast Android Networking's ANRequest and its GET/POST builders
// (com.amitshekhar.android:android-networking, not served by any registry). Requests run on
// OkHttp's threads; every listener is called on the main thread, as the library does.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static OkHttpClient client;

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    /** The body as text; a status of 400 or more goes to onError with that status and body. */
    public void getAsString(StringRequestListener listener) {
        execute(new Delivery() {
            @Override
            public void success(Response response, String body) {
                listener.onResponse(body);
            }

            @Override
            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** The body read as a JSON object; a body that is not one goes to onError as "parseError". */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        execute(new Delivery() {
            @Override
            public void success(Response response, String body) {
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    ANError error = new ANError(e.getMessage());
                    error.initCause(e);
                    error.setErrorDetail("parseError");
                    listener.onError(error);
                    return;
                }
                listener.onResponse(json);
            }

            @Override
            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** The OkHttp response (headers, status; its body already read) with the body as text. */
    public void getAsOkHttpResponseAndString(OkHttpResponseAndStringRequestListener listener) {
        execute(new Delivery() {
            @Override
            public void success(Response response, String body) {
                listener.onResponse(response, body);
            }

            @Override
            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface Delivery {
        void success(Response response, String body);

        void failure(ANError error);
    }

    private void execute(Delivery delivery) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ANError error = new ANError(e.toString());
                error.initCause(e);
                error.setErrorDetail("connectionError");
                post(() -> delivery.failure(error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.code() >= 400) {
                    ANError error = new ANError("HTTP " + response.code());
                    error.setErrorCode(response.code());
                    error.setErrorBody(body);
                    error.setErrorDetail("responseFromServerError");
                    post(() -> delivery.failure(error));
                } else {
                    post(() -> delivery.success(response, body));
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Request.Builder newRequest(String url, Headers.Builder headers, String userAgent) {
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build());
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        return builder;
    }

    private static void addHeader(Headers.Builder headers, String name, String value) {
        // A null name or value is left out rather than failing the whole request.
        if (name != null && value != null) {
            headers.addUnsafeNonAscii(name, value);
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private String userAgent;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Sent as the User-Agent header; null sends OkHttp's own. */
        public GetRequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            addHeader(headers, key, value);
            return this;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    addHeader(headers, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /** Throws IllegalArgumentException for a URL OkHttp cannot parse. */
        public ANRequest build() {
            return new ANRequest(newRequest(url, headers, userAgent).get().build());
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private final FormBody.Builder form = new FormBody.Builder();
        private boolean hasForm;
        private String stringBody;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            addHeader(headers, key, value);
            return this;
        }

        /** A form field; the body is sent form-encoded. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (key != null && value != null) {
                form.add(key, value);
                hasForm = true;
            }
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * A raw body, sent with the Content-Type header given through addHeaders, else as JSON;
         * it takes the place of any form fields.
         */
        public PostRequestBuilder addStringBody(String body) {
            this.stringBody = body;
            return this;
        }

        /** Throws IllegalArgumentException for a URL OkHttp cannot parse. */
        public ANRequest build() {
            RequestBody body;
            if (stringBody != null) {
                String type = headers.get("Content-Type");
                body = RequestBody.create(stringBody,
                        MediaType.parse(type != null ? type : "application/json; charset=utf-8"));
            } else if (hasForm) {
                body = form.build();
            } else {
                body = RequestBody.create(new byte[0], null);
            }
            return new ANRequest(newRequest(url, headers, null).post(body).build());
        }
    }
}
