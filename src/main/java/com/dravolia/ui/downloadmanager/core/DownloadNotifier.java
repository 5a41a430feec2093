package com.dravolia.ui.downloadmanager.core;

import android.content.Context;

import com.dravolia.ui.download.DownloadNotificationHelper;

/**
 * The older Application class's handle on download notifications, over the program's
 * DownloadNotificationHelper.
 */
public final class DownloadNotifier {
    private static volatile DownloadNotifier instance;

    private final Context context;

    private DownloadNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier(context);
                }
            }
        }
        return instance;
    }

    /** Creates the downloads notification channel. */
    public void makeNotifyChans() {
        DownloadNotificationHelper.INSTANCE.createChannel(context);
    }

    /** Nothing to start: DownloadService posts and updates its progress notification itself. */
    public void startUpdate() {
    }
}
