/*
 * Updates the stored name and email inside an open preferences edit.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** === حفظ بيانات المستخدم === */
internal suspend fun MutablePreferences.saveUser(name: String, email: String, avatar: String?) {
    set(PreferencesManager.KEY_USER_NAME, name)
    set(PreferencesManager.KEY_USER_EMAIL, email)
    // A null or empty avatar keeps the previously saved avatar.
    if (!avatar.isNullOrEmpty()) {
        set(PreferencesManager.KEY_USER_AVATAR, avatar)
    }
}
