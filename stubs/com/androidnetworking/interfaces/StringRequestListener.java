// Stand-in for Fast Android Networking's StringRequestListener (com.amitshekhar.android:
// android-networking, not served by any registry). Called on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
