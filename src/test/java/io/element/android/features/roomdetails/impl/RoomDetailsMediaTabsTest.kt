/*
 * Bob sends images, a PDF, two music files, a voice message and a circle video server-side, then
 * the tabs are walked in turn. Media should show the images but not the circle. Files lists the
 * PDF and the music files. Music searches, plays a track and saves all tracks through the bound
 * music service, whose player state and offline map are read directly. Voice plays a voice message
 * in place and opens a circle in the media viewer. A second room with no media checks the Media
 * empty state.
 */
package io.element.android.features.roomdetails.impl

import io.element.android.tests.bindMusicPlaybackService
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.wavTone
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

/** The room details' Media, Files, Music and Voice tabs over the room's media messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RoomDetailsMediaTabsTest {
    @Test
    fun `the details' tabs list the room's media, files, music and voice, a track plays and Save all saves the found ones`() = withApp { server ->
        val player = bindMusicPlaybackService(activity.application).musicPlayer
        Homeserver.issue("mt_bob", "phone")
        register(server, "mt_ann")
        val roomId = Homeserver.createRoom("@mt_bob:localhost", "Gallery", null, false, false, false, null, listOf("@mt_ann:localhost"))
        // Uploads the bytes to the stub, then sends a message pointing at the returned url with
        // the byte count as its size. extra is spliced raw after "info", so it must start with a
        // comma.
        fun send(msgtype: String, name: String, bytes: ByteArray, mime: String, extra: String = "") =
            Homeserver.sendEvent(roomId, "@mt_bob:localhost", "m.room.message", """{"msgtype":"$msgtype","body":"$name","url":"${Homeserver.uploadMedia(bytes)}","info":{"mimetype":"$mime","size":${bytes.size}}$extra}""")
        send("m.image", "red.png", byteArrayOf(1), "image/png")
        send("m.image", "green.png", byteArrayOf(2), "image/png")
        send("m.file", "notes.pdf", byteArrayOf(3), "application/pdf")
        send("m.audio", "Bob - Dawn.wav", wavTone(60), "audio/wav")
        send("m.audio", "Carol - Dusk.wav", wavTone(60), "audio/wav")
        // The org.matrix.msc3245.voice key marks this audio as a voice message; it is left out of
        // the Music queue asserted below.
        send("m.audio", "voice.wav", wavTone(20), "audio/wav", ""","org.matrix.msc3245.voice":{}""")
        // This video is expected on the Voice tab as "Circle" and not on the Media tab.
        send("m.video", "larpgram-circle-1.mp4", byteArrayOf(4), "video/mp4")
        settle()
        step { tap("Accept") }
        step { tap("Gallery") }
        step { tap("Gallery") }
        step { tap("Media") }
        assertTrue(texts().toString(), texts().containsAll(listOf("green.png", "red.png")) && "larpgram-circle-1.mp4" !in texts())
        step { tap("Files") }
        assertTrue(texts().toString(), texts().containsAll(listOf("notes.pdf", "Carol - Dusk.wav", "Bob - Dawn.wav")))
        step { tap("Music") }
        // Two partial words are searched; the Dawn track must then drop out of the list.
        step { type("Search music", "car dus") }
        assertFalse(texts().toString(), texts().contains("Dawn"))
        step { tap("Dusk") }
        // The room's tracks, newest first, are the player's queue.
        assertEquals(roomId to listOf("Carol - Dusk.wav", "Bob - Dawn.wav"), player.state.value.queueId to player.state.value.queue.map { it.filename })
        step { tap("Save all") }
        // After Save all, the offline map holds exactly one key, and that key is non-empty.
        assertEquals(listOf(true), player.offline.value.keys.map { it.isNotEmpty() })
        // A search that matches nothing says so.
        step { type("Search music", "zzz") }
        assertTrue(texts().toString(), texts().contains("No tracks found"))
        step { tap("Voice") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Voice message", "Circle")))
        // A voice message plays in place and pauses.
        step { tap("Play") }
        assertTrue(texts().toString(), "Pause" in texts())
        step { tap("Pause") }
        assertTrue(texts().toString(), "Play" in texts())
        // A circle opens in the media viewer, among the room's images and videos.
        step { tap("Circle") }
        // The viewer loads asynchronously, so this polls up to 40 times, 50 ms apart (about 2 s),
        // for a counter ending in " of 3" before asserting.
        repeat(40) { if (texts().none { it.endsWith(" of 3") }) { Thread.sleep(50); settle() } }
        // "3 of 3": the viewer counts the two images and the video, and the circle, sent last, is
        // the third.
        assertTrue(texts().toString(), texts().containsAll(listOf("larpgram-circle-1.mp4", "3 of 3")))
        step { back() }
        step { back() }
        step { back() }
        // A room without media shows the empty states.
        Homeserver.createRoom("@mt_bob:localhost", "Quiet", null, false, false, false, null, listOf("@mt_ann:localhost"))
        settle()
        step { tap("Accept") }
        step { tap("Quiet") }
        step { tap("Quiet") }
        step { tap("Media") }
        assertTrue(texts().toString(), texts().contains("No photos or videos yet"))
        close()
    }
}
