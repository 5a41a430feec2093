// Stand-in for Fast Android Networking's OkHttpResponseAndStringRequestListener
// (com.amitshekhar.android:android-networking, not served by any registry). Called on the main
// thread with the OkHttp response (its body already read) and the body text.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseAndStringRequestListener {
    void onResponse(Response okHttpResponse, String response);

    void onError(ANError anError);
}
