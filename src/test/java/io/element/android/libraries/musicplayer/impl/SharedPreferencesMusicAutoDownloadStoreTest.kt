/*
 * Writes raw values into the store's preference file and builds a new
 * SharedPreferencesMusicAutoDownloadStore after each write, so every check reads settings as
 * loaded at construction. Nothing stored gives MusicAutoDownload.Default, and a known network name
 * maps to its enum value. An unknown name becomes WifiOnly while the stored size is kept.
 */
package io.element.android.libraries.musicplayer.impl

import android.content.Context
import io.element.android.libraries.musicplayer.api.MusicAutoDownload
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesMusicAutoDownloadStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same file name that the store reads, so writes here are what the store sees.
     */
    private val prefs = context.getSharedPreferences("larpgram_music_settings", Context.MODE_PRIVATE)

    @Test
    fun `stored settings are read, and absent or unknown ones take the default`() {
        assertEquals(MusicAutoDownload.Default, SharedPreferencesMusicAutoDownloadStore(context).settings.value)

        // commit() writes synchronously, so the store built on the next line reads the new values.
        prefs.edit().putString("auto_download_network", "WifiAndCellular").putLong("auto_download_max_size", -1L).commit()
        // A stored -1 means no size limit.
        assertEquals(MusicAutoDownload(MusicAutoDownload.Network.WifiAndCellular, null), SharedPreferencesMusicAutoDownloadStore(context).settings.value)

        prefs.edit().putString("auto_download_network", "Bogus").putLong("auto_download_max_size", 10L).commit()
        // "Bogus" matches no network and becomes WifiOnly, while the stored limit of 10 passes
        // through as is.
        assertEquals(MusicAutoDownload(MusicAutoDownload.Network.WifiOnly, 10L), SharedPreferencesMusicAutoDownloadStore(context).settings.value)
    }
}
