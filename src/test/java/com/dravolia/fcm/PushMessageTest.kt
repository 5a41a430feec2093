/*
 * Feeds data messages straight into MyFirebaseMessagingService and inspects what the notification
 * manager holds afterwards. A message with a title and a body must post exactly one notification,
 * whose tap opens SplashActivity, which in turn starts LoginActivity. A message with only a title
 * must post nothing.
 */
package com.dravolia.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.dravolia.BackendTest
import com.dravolia.ui.auth.LoginActivity
import com.dravolia.ui.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest : BackendTest() {

    /** The app's one DataStore outlives a test: the tap opens the app for a new user. */

    private fun receive(vararg data: Pair<String, String>): List<android.app.Notification> {
        // setupService creates the service, and onMessageReceived is then called directly. Each
        // pair becomes a string extra in the Bundle that RemoteMessage wraps.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every notification posted so far is returned, so single() in the first test also proves
        // only one was posted.
        return shadowOf(manager).allNotifications
    }

    @Test
    fun messageWithTitleAndBodyPostsANotificationThatOpensTheApp() {
        val notification = receive("title" to "New episode", "body" to "Signal Lost 1x4 is out").single()
        assertEquals("New episode", shadowOf(notification).contentTitle)
        assertEquals("Signal Lost 1x4 is out", shadowOf(notification).contentText)

        // The PendingIntent's saved intent is what a tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // nextStarted reads the activity that the splash screen started next.
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun dataWithoutABodyPostsNothing() {
        assertEquals(0, receive("title" to "Only a title").size)
    }
}
