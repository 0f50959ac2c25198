package io.element.android.libraries.preferences.impl.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

class DefaultPreferencesDataStoreFactory(
    private val context: Context,
) {
    // DataStore allows one instance per file in a process: each name's store is built once.
    private val dataStores = mutableMapOf<String, DataStore<Preferences>>()

    /** The preferences store kept in the file for [name]. */
    fun create(name: String): DataStore<Preferences> = synchronized(dataStores) {
        dataStores.getOrPut(name) {
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(name) }
        }
    }
}
