/*
 * Writes a whole TvUser profile into an open preferences edit and marks the session as logged in,
 * storing null text fields as empty strings.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.dravolia.data.model.TvUser

internal suspend fun MutablePreferences.saveFullUser(user: TvUser) {
    set(PreferencesManager.KEY_IS_LOGGED_IN, true)
    set(PreferencesManager.KEY_USER_ID, user.id)
    set(PreferencesManager.KEY_USER_NAME, user.name ?: "")
    set(PreferencesManager.KEY_USER_EMAIL, user.email ?: "")
    set(PreferencesManager.KEY_USER_AVATAR, user.avatar ?: "")
    // اشتراك يدوي (manual_premium=1) يُعامَل كالاشتراك المدفوع
    set(PreferencesManager.KEY_USER_PREMIUM, if (user.premium == 1 || user.manualPremium == 1) 1 else 0)
    set(PreferencesManager.KEY_USER_PACK, user.packName ?: "")
    set(PreferencesManager.KEY_USER_EXPIRED, user.expiredIn ?: "")
    // A null or empty code leaves any previously stored code in place rather than clearing it.
    if (!user.codetv.isNullOrEmpty()) {
        set(PreferencesManager.KEY_CODETV, user.codetv!!)
    }
}
