/*
 * Maps each preferences snapshot from the wrapped flow to the stored interstitial ad unit id.
 */
package com.dravolia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** === Flow معرف الإعلان === */
class AdInterstitialIdFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // An unset key emits an empty string, never null.
        flow.collect { prefs -> collector.emit(prefs[PreferencesManager.KEY_AD_INTERSTITIAL_ID] ?: "") }
    }
}
