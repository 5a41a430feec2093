/*
 * Registers a single low-importance notification channel and builds the notifications posted on
 * it, all under the same channel id. On Android O and later, createChannel must have run before
 * any of these notifications can appear. The progress builder attaches a service PendingIntent
 * carrying the cancel-all action for DownloadService.
 */
package com.dravolia.ui.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dravolia.R

/**
 * The downloads channel and the two notifications DownloadService posts: the ongoing progress one
 * (id 9001, with a cancel action) and one per finished download.
 */
object DownloadNotificationHelper {

    /**
     * Shared by the channel and both builders; changing it in one place only would post
     * notifications on an unregistered channel.
     */
    private const val CHANNEL_ID = "downloads"

    fun createChannel(context: Context) {
        // Channels exist only from API 26; below that nothing is registered and the builders'
        // channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: progress updates neither sound nor pop up.
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.download_channel_name),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = context.getString(R.string.download_channel_desc)
            }
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    /**
     * With progress 40 and max 100 the bar is drawn 40% full, and the text gets only progress,
     * through download_progress_format. Request code 0 with FLAG_UPDATE_CURRENT makes every call
     * reuse one PendingIntent.
     */
    fun buildProgressNotification(context: Context, title: String, progress: Int, max: Int): Notification {
        // Cancels the running download (and the queue) through the service.
        val cancelIntent = PendingIntent.getService(
            context, 0,
            Intent(context, DownloadService::class.java).setAction(DownloadService.ACTION_CANCEL_ALL),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Ongoing keeps it from being swiped away; only-alert-once keeps repeated posts under the
        // same id silent after the first.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.download_progress_format, progress))
            .setProgress(max, progress, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.download_cancel), cancelIntent)
            .build()
    }

    fun buildCompletedNotification(context: Context, title: String): Notification {
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.download_completed))
            .setAutoCancel(true)
            .build()
    }
}
