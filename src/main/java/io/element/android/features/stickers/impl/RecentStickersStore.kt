/*
 * Keeps each session's recently sent stickers as one JSON string in a preferences DataStore.
 * recentStickers decodes that string again each time the store changes. add reads, updates and
 * writes the list inside a single edit. The nested factory builds either this store (id 0) or the
 * timeline channel comments (id 2) from its two instance factories, and any other id throws.
 */
package io.element.android.features.stickers.impl

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.imagepacks.api.ImagePackImage
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.features.messages.impl.timeline.TimelineChannelComments
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

// Dedicated DataStore for recently sent stickers.
internal val Context.recentStickersDataStore: DataStore<Preferences> by preferencesDataStore(name = "larpgram_recent_stickers")

/** The recently sent stickers of a session (the latest first, at most [MAX_RECENT_STICKERS]), kept per account. */
class RecentStickersStore(
    private val context: Context,
    private val matrixClient: MatrixClient,
) {
    // The session id is part of the key, so accounts sharing the one DataStore file keep separate
    // lists.
    private val key = stringPreferencesKey("recent_stickers_" + matrixClient.sessionId.value)
    private val serializer = ListSerializer(ImagePackImage.serializer())

    // A missing key or JSON that fails to decode both give an empty list, never an error on the
    // flow.
    val recentStickers: Flow<List<ImagePackImage>> = context.recentStickersDataStore.data.map { preferences ->
        preferences[key]?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }.orEmpty()
    }

    suspend fun add(sticker: ImagePackImage) {
        // edit makes the read, change and write one transaction, so two quick adds cannot
        // overwrite each other's result.
        context.recentStickersDataStore.edit { preferences ->
            val old = preferences[key]?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }.orEmpty()
            // The new sticker goes first and any older entry with the same URL is dropped. For
            // example, [A, B, C] plus B gives [B, A, C]. With 20 entries, a new sticker pushes out
            // the last one.
            preferences[key] = Json.encodeToString(serializer, (listOf(sticker) + old.filter { it.url != sticker.url }).take(MAX_RECENT_STICKERS))
        }
    }

    private companion object {
        const val MAX_RECENT_STICKERS = 20
    }

    /**
     * Shared two-dependency factory; [classId] selects which object [invoke] builds. Id 2: the
     * room's channel comments, built from the room and the client.
     */
    class MetroFactory(
        val context: InstanceFactory<*>,
        val matrixClient: InstanceFactory<*>,
        val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any {
            // Only ids 0 and 2 build anything; 1 or any other id ends in IllegalStateException
            // through error.
            return when (classId) {
                0 -> {
                    val context = context() as Context
                    val client = matrixClient() as MatrixClient
                    RecentStickersStore(context, client)
                }
                // For this id the context factory must yield a JoinedRustRoom, or the cast throws
                // ClassCastException.
                2 -> TimelineChannelComments(context() as JoinedRustRoom, matrixClient() as MatrixClient)
                else -> error("Unknown RecentStickersStore.MetroFactory classId: $classId")
            }
        }
    }
}
