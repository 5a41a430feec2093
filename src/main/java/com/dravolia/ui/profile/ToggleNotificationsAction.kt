/*
 * Toggles notifications: reads the stored flag once, saves its negation, updates the activity's
 * label, then subscribes to or unsubscribes from the Firebase topic "all" and shows a matching
 * toast.
 */
package com.dravolia.ui.profile

import android.widget.Toast
import com.dravolia.R
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.first

/**
 * تشغيل / إيقاف الإشعارات: حفظ الإعداد + تحديث التسمية + اشتراك / إلغاء FCM + Toast.
 */
class ToggleNotificationsAction(private val activity: ProfileActivity) {
    suspend operator fun invoke() {
        // first() collects a single value from the preference flow and stops, giving a one-time
        // read.
        val current = activity.preferencesManager.notificationsEnabled.first()
        val enable = !current
        activity.preferencesManager.saveNotificationsEnabled(enable)
        activity.updateNotificationLabel(enable)
        if (enable) {
            FirebaseMessaging.getInstance().subscribeToTopic("all")
            Toast.makeText(activity, activity.getString(R.string.notifications_enabled_toast), Toast.LENGTH_SHORT).show()
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("all")
            Toast.makeText(activity, activity.getString(R.string.notifications_disabled_toast), Toast.LENGTH_SHORT).show()
        }
    }
}
