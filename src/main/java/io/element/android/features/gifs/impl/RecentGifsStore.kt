package io.element.android.features.gifs.impl

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Dedicated DataStore for recently used GIFs.
internal val Context.recentGifsDataStore: DataStore<Preferences> by preferencesDataStore(name = "larpgram_recent_gifs")
