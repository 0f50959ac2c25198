/*
 * Keeps a crash flag and crash data in a preferences store named crash. The flag is read as a flow
 * and can be cleared in two ways.
 */
package io.element.android.features.rageshake.impl.crash

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PreferencesCrashDataStore(
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
) {
    private val store = preferenceDataStoreFactory.create("crash")

    /** Whether the app crashed and the user wasn't asked about it yet. */
    fun appHasCrashed(): Flow<Boolean> = store.data.map { it[appHasCrashedKey] ?: false }

    /**
     * Writes false instead of removing the key, and leaves the crash data key as it is.
     */
    suspend fun resetAppHasCrashed() {
        store.edit { it[appHasCrashedKey] = false }
    }

    /**
     * Removes both keys, so the flag then reads as false through the default in appHasCrashed.
     */
    suspend fun resetAllCrashData() {
        store.edit {
            it.remove(appHasCrashedKey)
            it.remove(crashDataKey)
        }
    }

    private companion object {
        val appHasCrashedKey = booleanPreferencesKey("appHasCrashed")
        val crashDataKey = stringPreferencesKey("crashData")
    }
}
