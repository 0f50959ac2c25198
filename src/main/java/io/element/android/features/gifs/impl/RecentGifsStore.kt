package io.element.android.features.gifs.impl

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

// Dedicated DataStore for recently used GIFs.
internal val Context.recentGifsDataStore: DataStore<Preferences> by preferencesDataStore(name = "larpgram_recent_gifs")

/**
 * The app-wide store of recently used GIFs, kept in [recentGifsDataStore] (the latest first, at most
 * [MAX_RECENT_GIFS]). The graph builds it from the application context.
 */
class RecentGifsStore(
    private val context: Context,
) {
    private val key = stringPreferencesKey("recent_gifs")
    private val serializer = ListSerializer(StoredGif.serializer())

    val recentGifs: Flow<List<StoredGif>> = context.recentGifsDataStore.data.map { preferences ->
        preferences[key]?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }.orEmpty()
    }

    suspend fun add(gif: StoredGif) {
        context.recentGifsDataStore.edit { preferences ->
            val old = preferences[key]?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }.orEmpty()
            preferences[key] = Json.encodeToString(serializer, (listOf(gif) + old.filter { it.id != gif.id }).take(MAX_RECENT_GIFS))
        }
    }

    private companion object {
        const val MAX_RECENT_GIFS = 40
    }
}
