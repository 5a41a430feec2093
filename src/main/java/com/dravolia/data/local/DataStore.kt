package com.dravolia.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The one preferences file behind PreferencesManager; every instance reads and writes this store.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
