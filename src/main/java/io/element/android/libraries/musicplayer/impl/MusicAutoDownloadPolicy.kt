package io.element.android.libraries.musicplayer.impl

import android.content.Context
import android.net.ConnectivityManager
import io.element.android.libraries.musicplayer.api.MusicAutoDownload
import io.element.android.libraries.musicplayer.api.MusicTrack

/**
 * Decides whether music is downloaded automatically, from the stored setting and a second
 * dependency the graph builds over the context (its class is not named in the graph)
 * (RetrofitFactory.MetroFactory id 16). The music player takes it.
 */
class MusicAutoDownloadPolicy(
    private val store: SharedPreferencesMusicAutoDownloadStore,
    private val connectivity: Any,
) {
    /**
     * True when [track] is to be saved on the device now: the setting's network is the current one
     * (Wi-Fi only: an unmetered network) and the track is within its size limit (none when null).
     */
    fun allows(track: MusicTrack): Boolean {
        val settings = store.settings.value
        val limit = settings.maxSizeBytes
        if (limit != null && (track.fileSize ?: 0L) > limit) return false
        val manager = (connectivity as Context).getSystemService(ConnectivityManager::class.java) ?: return false
        if (manager.activeNetwork == null) return false
        return when (settings.network) {
            MusicAutoDownload.Network.Off -> false
            MusicAutoDownload.Network.WifiOnly -> !manager.isActiveNetworkMetered
            MusicAutoDownload.Network.WifiAndCellular -> true
        }
    }
}
