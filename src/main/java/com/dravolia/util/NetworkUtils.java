/*
 * Reports whether the device's active network claims internet access. It asks ConnectivityManager
 * for the active network and then for that network's capabilities, and any step that yields null
 * gives false.
 */
package com.dravolia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network state checks.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the active network has internet capability. */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // The internet capability says the network is meant to reach the internet; unlike the
        // validated capability, it does not mean the system has confirmed that it does.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
