package com.dravolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Notices shown from places that have only a Context. A dialog needs a live activity; from any
 * other context the text is shown as a toast instead.
 */
public final class DialogHelper {

    /** The open private-DNS notice, if any; there is at most one. */
    private static AlertDialog dnsDialog;

    private DialogHelper() {
    }

    /**
     * Shows the private-DNS notice with this message, replacing the text of one already open. It
     * cannot be dismissed by the user; dismissCustomAlertDNS closes it.
     */
    public static void showCustomAlertDNS(Context context, String message) {
        if (!isLiveActivity(context)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        if (dnsDialog != null && dnsDialog.isShowing()) {
            dnsDialog.setMessage(message);
            return;
        }
        dnsDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .create();
        dnsDialog.show();
    }

    public static void dismissCustomAlertDNS() {
        if (dnsDialog != null) {
            if (dnsDialog.isShowing()) {
                try {
                    dnsDialog.dismiss();
                } catch (IllegalArgumentException detached) {
                    // Its activity is already gone.
                }
            }
            dnsDialog = null;
        }
    }

    /** Tells the user that no stream can be played for this title. */
    public static void showNoStreamAvailable(Context context) {
        String message = "لا يوجد رابط متاح للمشاهدة حاليا";
        if (!isLiveActivity(context)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static boolean isLiveActivity(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }
}
