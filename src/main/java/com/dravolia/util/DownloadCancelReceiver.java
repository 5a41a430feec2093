/*
 * On any broadcast, gets a downloader from PlaylistDownloader.getInstance, passing only the
 * context and nulls, and cancels its download.
 */
package com.dravolia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PlaylistDownloader downloader = PlaylistDownloader.getInstance(null, context, null, null);
        downloader.cancelDownload();
    }
}
