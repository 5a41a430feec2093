/*
 * Maps each preferences snapshot from the wrapped flow to the stored auth token.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** === Flow التوكن === */
class AuthTokenFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits null while no token has been saved.
        flow.collect { prefs -> collector.emit(prefs[PreferencesManager.KEY_AUTH_TOKEN]) }
    }
}
