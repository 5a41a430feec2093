/*
 * Maps each preferences snapshot to the stored avatar string, empty when the key is absent.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserAvatarFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> by upstream.map({ it[PreferencesManager.KEY_USER_AVATAR] ?: "" })
