package io.element.android.features.gifs.impl

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Dedicated DataStore for recently used GIFs.
internal val Context.recentGifsDataStore: DataStore<Preferences> by preferencesDataStore(name = "larpgram_recent_gifs")

/**
 * The app-wide store of recently used GIFs, kept in [recentGifsDataStore]. The graph builds it from
 * the application context; its readers (the picker's presenter) are not in the tree yet.
 */
class RecentGifsStore(
    private val context: Context,
)
