/*
 * Maps each preferences snapshot from the wrapped flow to the stored subscriber code.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** === Flow كود المشترك === */
class CodeTvFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // A missing code becomes an empty string.
        flow.collect { prefs -> collector.emit(prefs[PreferencesManager.KEY_CODETV] ?: "") }
    }
}
