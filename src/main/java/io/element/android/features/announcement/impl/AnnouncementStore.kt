package io.element.android.features.announcement.impl

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import io.element.android.features.announcement.api.Announcement
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps the announcements' state in the app's preferences: which ones the user has dismissed. The graph
 * builds it (DefaultLocationService.MetroFactory id 1).
 */
class AnnouncementStore(
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
) {
    private val store by lazy { preferencesDataStoreFactory.create("elementx_announcement") }

    private fun Announcement.key() = booleanPreferencesKey("dismissed_$name")

    /** The announcements dismissed so far. */
    fun dismissedAnnouncementsFlow(): Flow<Set<Announcement>> = store.data.map { preferences ->
        Announcement.entries.filter { preferences[it.key()] == true }.toSet()
    }

    suspend fun setDismissed(announcement: Announcement) {
        store.edit { it[announcement.key()] = true }
    }
}
