/*
 * Stores the developer mode flag, the theme name and the live-location distance in the
 * "elementx_preferences" DataStore, writing through suspend setters and reading through flows that
 * emit again on each change.
 */
package io.element.android.libraries.preferences.impl.store

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.core.meta.BuildMeta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultAppPreferencesStore(
    private val buildMeta: BuildMeta,
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
) {
    // --- the advanced settings' developer mode and theme
    private val store get() = preferenceDataStoreFactory.create("elementx_preferences")
    private val developerModeKey = booleanPreferencesKey("developerMode")
    private val themeKey = stringPreferencesKey("theme")

    suspend fun setDeveloperModeEnabled(enabled: Boolean) {
        // Each use of store asks the factory again, which returns its one cached DataStore for
        // this name, so edits and reads share an instance.
        store.edit { it[developerModeKey] = enabled }
    }

    /**
     * A flag that was never set reads as false.
     */
    fun isDeveloperModeEnabledFlow(): Flow<Boolean> = store.data.map { it[developerModeKey] ?: false }

    suspend fun setTheme(theme: String) {
        store.edit { it[themeKey] = theme }
    }

    /**
     * Null until a theme has been set.
     */
    fun getThemeFlow(): Flow<String?> = store.data.map { it[themeKey] }
    // --- end of the advanced settings' block
    // --- the location settings' live-location distance
    private val liveLocationDistanceKey = androidx.datastore.preferences.core.intPreferencesKey("liveLocationDistance")

    suspend fun setLiveLocationDistance(distance: Int) {
        store.edit { it[liveLocationDistanceKey] = distance }
    }

    /**
     * Null until a distance has been set; no default is applied here.
     */
    fun getLiveLocationDistanceFlow(): Flow<Int?> = store.data.map { it[liveLocationDistanceKey] }
    // --- end of the location settings' block
}
