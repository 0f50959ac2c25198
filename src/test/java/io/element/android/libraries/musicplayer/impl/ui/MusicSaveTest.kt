/*
 * Builds the app's own session graph for a signed-in test client and pulls its
 * DefaultMusicPlayerUi out by reflection, so the player, resolver and presenter are wired as in
 * the app. The first test saves one track twice into a content provider registered for the "media"
 * authority and checks the folder and the numbered second name. The second test plays tracks with
 * auto-download off and on, polling the player's offline and tags maps keyed by the media's safe
 * url. It also checks that a queue started at its second track saves nothing for the first.
 */
package io.element.android.libraries.musicplayer.impl.ui

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.musicplayer.api.MusicAutoDownload
import io.element.android.libraries.musicplayer.api.MusicOfflineStatus
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import io.element.android.tests.bindMusicPlaybackService
import io.element.android.tests.wavTone
import io.element.android.tests.wavTagged
import io.element.android.tests.ShadowTaggedMediaMetadataRetriever
import org.robolectric.annotation.Config
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.mediastore.MediaStoreStandIn

/** Save to music and the auto-download setting, through the graph's player and sheet presenter. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTaggedMediaMetadataRetriever::class])
class MusicSaveTest {
    /**
     * Cast to the app class to reach its dependency graph.
     */
    private val app = RuntimeEnvironment.getApplication() as ElementXApplication
    private val sessions = MusicTestSessions()

    /** The session graph's player UI for a signed-in [name], its session known to the app's session cache. */
    private fun playerUi(name: String) = runBlocking { sessions.signIn(name) }.let { client ->
        (app.graph.matrixSessionCacheProvider() as MatrixSessionCache).onNewMatrixClient(client)
        val graph = app.graph.getSessionGraphFactory().create(client)
        // The graph holds the player UI only behind a private Provider field, read by reflection.
        val provider = graph.javaClass.getDeclaredField("defaultMusicPlayerUiProvider").apply { isAccessible = true }.get(graph)
        // Invoking the Provider gives the instance, and the client is returned with it for
        // building tracks.
        client to (provider as dev.zacsweers.metro.Provider<*>)() as DefaultMusicPlayerUi
    }

    @Test
    fun `save to music writes Music-Larpgram, a taken name gets (2)`() = runBlocking<Unit> {
        val (client, ui) = playerUi("saver")
        // The presenter is private on DefaultMusicPlayerUi, so it is also read by reflection.
        val presenter = DefaultMusicPlayerUi::class.java.getDeclaredField("sheetPresenter").apply { isAccessible = true }.get(ui) as SharePresenter
        val bytes = wavTone(1)
        val track = sessions.track(client, "song", bytes, filename = "Song.wav")
        (ui.musicPlayer as DefaultMusicPlayer).resolver.resolve(track)
        // Registers the media-store provider under the "media" authority, so MediaStore inserts
        // reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // Each inserted audio uri gets an output stream onto the provider's file, so the bytes the
        // save writes land in the files that audio lists.
        MediaStoreStandIn.onAudioInsert = { uri, file -> shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() } }

        // Save progress state, polled below while it is Loading.
        val save = mutableStateOf<Any?>(AsyncAction.Uninitialized)
        val handler = MusicSheetEventHandler(
            track, presenter, mutableStateOf(null), ProfileButton.Hidden, this, mutableStateOf(null), mutableStateOf(null),
            false, mutableStateOf(true), mutableStateOf(null), save,
        )
        // Two saves under the same filename: the first gives Song.wav and the second Song (2).wav.
        repeat(2) {
            handler(MusicSheetEvent.SaveToMusic)
            withTimeout(10_000) { while (save.value is AsyncAction.Loading) delay(20) }
            assertEquals(AsyncAction.Success(Unit), save.value)
            // Clears the save result before the next round.
            handler(MusicSheetEvent.ClearSaveAction)
        }
        // Joins grandparent, parent and file name of each stored file into its relative folder
        // path.
        assertEquals(listOf("Music/Larpgram/Song.wav", "Music/Larpgram/Song (2).wav"), MediaStoreStandIn.audio.map { "${it.parentFile!!.parentFile!!.name}/${it.parentFile!!.name}/${it.name}" })
        assertArrayEquals(bytes, MediaStoreStandIn.audio.last().readBytes())
    }

    @Test
    fun `a played track shows its file's tags, with auto-download on it is saved offline, off not`() {
        val (client, ui) = playerUi("autosave")
        val player = ui.musicPlayer as DefaultMusicPlayer
        bindMusicPlaybackService(app)
        val store = app.graph.sharedPreferencesMusicAutoDownloadStoreProvider()
        // Two identical tagged WAVs under different ids, each embedding the picture file as
        // artwork.
        val (off, on) = runBlocking { listOf("off", "on").map { sessions.track(client, it, wavTagged(2, "Night Drive", "Carol", java.io.File("src/test/resources/media/red.png").readBytes())) } }

        // With the network set to Off, playing must not save the track offline.
        store.set(MusicAutoDownload(MusicAutoDownload.Network.Off, null))
        player.play("off", listOf(off), off.id, null)
        // Runs the main looper's posted work, so any auto-save would already have started.
        shadowOf(Looper.getMainLooper()).idle()
        // No entry at all for the track, not even a pending status.
        assertNull(player.offline.value[off.mediaSource.safeUrl])

        store.set(MusicAutoDownload(MusicAutoDownload.Network.WifiAndCellular, null))
        player.play("on", listOf(on), on.id, null)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for both the saved status and the tags, idling the main looper on
        // each pass so posted updates run.
        while ((player.offline.value[on.mediaSource.safeUrl] != MusicOfflineStatus.Saved || player.tags.value[on.mediaSource.safeUrl] == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(MusicOfflineStatus.Saved, player.offline.value[on.mediaSource.safeUrl])
        // The file's LIST/INFO tags, read as the track was fetched to play.
        val tags = player.tags.value[on.mediaSource.safeUrl]!!
        assertEquals("Night Drive" to "Carol", tags.title to tags.artist)
        // Its embedded picture, kept as the track's artwork.
        assertTrue(java.io.File(tags.artworkPath!!).isFile)
        player.stop()

        // Stopping a queue that plays its second track leaves the first one as it was: not saved offline.
        val (first, second) = runBlocking { listOf("first", "second").map { sessions.track(client, it, wavTone(2)) } }
        // Starts at the second item, so the first is never played.
        player.play("queue", listOf(first, second), second.id, null)
        shadowOf(Looper.getMainLooper()).idle()
        player.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(player.offline.value[first.mediaSource.safeUrl])
    }
}
