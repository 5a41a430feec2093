/*
 * Maps each preferences snapshot to the stored premium integer, falling back to 0 when absent.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserPremiumFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> by upstream.map({ it[PreferencesManager.KEY_USER_PREMIUM] ?: 0 })
