/*
 * Holds a SharedPreferences file and a Json parser that skips unknown keys; both are visible to
 * the whole module.
 */
package io.element.android.libraries.musicplayer.impl

import android.content.Context
import kotlinx.serialization.json.Json

/**
 * Хранилище тегов треков в SharedPreferences.
 */
class SharedPreferencesTrackTagsStore(context: Context) {
    internal val prefs = context.getSharedPreferences("larpgram_music_tags", Context.MODE_PRIVATE)
    internal val json = Json { ignoreUnknownKeys = true }
}
