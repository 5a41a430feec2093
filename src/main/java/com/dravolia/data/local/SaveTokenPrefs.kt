/*
 * Overwrites the stored auth token within an open preferences edit.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.saveToken(token: String) {
    set(PreferencesManager.KEY_AUTH_TOKEN, token)
}
