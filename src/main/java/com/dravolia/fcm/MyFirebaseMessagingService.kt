/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * pulls a title, body and optional image URL from the notification payload and, separately, from
 * the data map, and passes each set to showNotification. showNotification ensures the channel
 * exists, builds a notification that opens SplashActivity in a new task, and adds an image when
 * one loads. A refreshed token is only logged.
 */
package com.dravolia.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.dravolia.R
import com.dravolia.ui.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FCM"
        private const val CHANNEL_ID = "egyapp_notifications"
        private const val CHANNEL_NAME = "EgyApp"
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "FCM Token refreshed")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.d(TAG, "Message received from: ${message.from}")

        // Handle plain notification payload
        message.notification?.let { notif ->
            val title = notif.title ?: getString(R.string.app_name)
            val body  = notif.body  ?: ""
            val image = notif.imageUrl?.toString()
            showNotification(title, body, image)
        }

        // Handle data-only payload
        if (message.data.isNotEmpty()) {
            // Runs independently of the branch above; the body comes from "body", else "message",
            // and nothing is posted when both are absent or empty.
            val title = message.data["title"] ?: getString(R.string.app_name)
            val body  = message.data["body"]  ?: message.data["message"] ?: ""
            val image = message.data["image"]
            if (body.isNotEmpty()) {
                showNotification(title, body, image)
            }
        }
    }

    private fun showNotification(title: String, body: String, imageUrl: String? = null) {
        val notifManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create channel (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs for every notification; creating a channel whose id already exists does not add
            // a duplicate.
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.notif_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = getString(R.string.notif_channel_desc)
                enableVibration(true)
            }
            notifManager.createNotificationChannel(channel)
        }

        // Intent to open app on tap
        val intent = Intent(this, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from here share one
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)

        // Load image if present
        if (!imageUrl.isNullOrEmpty()) {
            try {
                // submit().get() blocks until the bitmap loads or fails; any failure is swallowed
                // and the text-only BigTextStyle set above is kept.
                val bitmap = Glide.with(applicationContext)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get()
                builder.setLargeIcon(bitmap)
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as android.graphics.Bitmap?)
                        .setSummaryText(body)
                )
            } catch (e: Exception) {
                // image load failed — show without image
            }
        }

        // The id is the current time truncated to an Int, so notifications posted in different
        // milliseconds stack rather than replace each other.
        notifManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }
}
