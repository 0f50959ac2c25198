/*
 * Keeps the music auto-download setting in SharedPreferences and exposes it as a StateFlow. The
 * stored values are read once, at construction. After that, set writes both keys and then updates
 * the flow, so settings shows the last value passed to set.
 */
package io.element.android.libraries.musicplayer.impl

import android.content.Context
import io.element.android.libraries.musicplayer.api.MusicAutoDownload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Настройки автоскачивания музыки ([MusicAutoDownload]) в SharedPreferences.
 */
class SharedPreferencesMusicAutoDownloadStore(context: Context) {
    private val prefs = context.getSharedPreferences("larpgram_music_settings", Context.MODE_PRIVATE)

    // Отсутствующие или неизвестные значения берутся из [MusicAutoDownload.Default].
    private val _settings =
        MutableStateFlow(
            MusicAutoDownload(
                network = prefs.getString(KEY_NET, null)
                    ?.let { name -> MusicAutoDownload.Network.entries.find { it.name == name } }
                    ?: MusicAutoDownload.Default.network,
                maxSizeBytes = if (prefs.contains(KEY_MAX_SIZE)) {
                    // A stored -1 means no size limit and becomes null, while a missing key falls
                    // back to the default size.
                    prefs.getLong(KEY_MAX_SIZE, -1L).takeIf { it != -1L }
                } else {
                    MusicAutoDownload.Default.maxSizeBytes
                },
            )
        )

    val settings: StateFlow<MusicAutoDownload> = _settings.asStateFlow()

    /** Keeps [value] (a null size limit as -1) and shows it in [settings]. */
    fun set(value: MusicAutoDownload) {
        // apply writes the keys in the background, but the flow is updated at once.
        prefs.edit().putString(KEY_NET, value.network.name).putLong(KEY_MAX_SIZE, value.maxSizeBytes ?: -1L).apply()
        _settings.value = value
    }

    companion object {
        private const val KEY_NET = "auto_download_network"
        private const val KEY_MAX_SIZE = "auto_download_max_size"
    }
}
