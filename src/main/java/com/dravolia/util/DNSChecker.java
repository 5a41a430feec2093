package com.dravolia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

/**
 * Private DNS (DNS over TLS) state of the active network; Android 9 and later only, earlier
 * versions have none.
 */
public final class DNSChecker {

    private DNSChecker() {
    }

    public static boolean isPrivateDNSActive(Context context) {
        LinkProperties lp = activeLinkProperties(context);
        return lp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && lp.isPrivateDnsActive();
    }

    /** The configured private DNS host, e.g. "dns.adguard.com"; null in automatic mode or when off. */
    public static String getPrivateDNSServerName(Context context) {
        LinkProperties lp = activeLinkProperties(context);
        return lp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? lp.getPrivateDnsServerName() : null;
    }

    private static LinkProperties activeLinkProperties(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        Network network = cm.getActiveNetwork();
        return network != null ? cm.getLinkProperties(network) : null;
    }
}
