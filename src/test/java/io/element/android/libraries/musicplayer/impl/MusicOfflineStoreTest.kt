/*
 * Tests MusicOfflineStore's worker by putting tracks straight on its queue and watching its
 * status. A track from a protected room is dropped, leaving no status and no file. A normal track
 * is saved under music_offline with a 40-hex-character name that keeps its extension. deleteFiles
 * removes the file and forgets it. The store's coroutines run in the sessions' scope, which is
 * cancelled after each test.
 */
package io.element.android.libraries.musicplayer.impl

import io.element.android.libraries.musicplayer.api.MusicOfflineStatus
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
class MusicOfflineStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sessions = MusicTestSessions()
    private val store = MusicOfflineStore(context, sessions.provider, sessions.dispatchers, sessions.scope)

    @After
    fun tearDown() = sessions.scope.cancel()

    // What the player's setSavedOnDevice does: mark Saving, then queue the track.
    private fun save(track: io.element.android.libraries.musicplayer.api.MusicTrack) {
        // The Saving mark goes in first; the worker later turns it into Saved or removes it.
        store._status.update { (it + (track.mediaSource.safeUrl to MusicOfflineStatus.Saving)).toImmutableMap() }
        // trySend doesn't suspend, and the test doesn't check its result.
        store.queue.trySend(track)
    }

    @Test
    fun `a saved track gets a stable file, a protected one is dropped, deleting forgets it`() = runBlocking<Unit> {
        val client = sessions.signIn("offline")
        Homeserver.setRoomState("!closed:localhost", "example.larpgram.content_protection", "", """{"enabled":true}""")
        val song = sessions.track(client, "song", byteArrayOf(5, 6, 7), filename = "Song.flac")
        val secret = sessions.track(client, "secret", byteArrayOf(1), roomId = "!closed:localhost")
        val url = song.mediaSource.safeUrl

        save(secret)
        save(song)
        // The queue is taken in order, so once the song is saved the protected track is done.
        withTimeout(10_000) { store.status.first { it[url] == MusicOfflineStatus.Saved } }
        // The protected track's Saving entry is removed, not left in place.
        assertNull(store.status.value[secret.mediaSource.safeUrl])
        assertNull(store.fileFor(secret.mediaSource.safeUrl))

        val file = store.fileFor(url)!!
        assertArrayEquals(byteArrayOf(5, 6, 7), file.readBytes())
        assertEquals("music_offline", file.parentFile!!.name)
        // Forty lowercase hex characters plus the source's .flac extension.
        assertTrue(file.name.matches(Regex("[0-9a-f]{40}\\.flac")))

        // deleteFiles takes a set of URLs and removes both the file and its lookup.
        store.deleteFiles(setOf(url))
        assertFalse(file.exists())
        assertNull(store.fileFor(url))
    }
}
