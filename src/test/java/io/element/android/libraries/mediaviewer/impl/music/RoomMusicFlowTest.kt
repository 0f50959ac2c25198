/*
 * Sends two WAV audio messages from another member to a room, then opens the room in the app and
 * taps the first one. It then reads the bound playback service's state. The check is that the
 * room's audio became the queue, titled with the room name and oldest first, and is set to play.
 */
package io.element.android.libraries.mediaviewer.impl.music

import io.element.android.tests.bindMusicPlaybackService
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.sendWavAudio
import io.element.android.tests.wavTone
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RoomMusicFlowTest {
    @Test
    fun `a tapped audio item plays the room's audio as a queue, oldest first`() = withApp { server ->
        val player = bindMusicPlaybackService(activity.application).musicPlayer
        Homeserver.issue("mu_bob", "phone")
        register(server, "mu_ann")
        val roomId = Homeserver.createRoom("@mu_ann:localhost", "Tapes", null, false, false, false, null, listOf("@mu_bob:localhost"))
        Homeserver.join(roomId, "@mu_bob:localhost")
        // Each tone is made for its length in seconds, and the same number is passed along with
        // the message.
        listOf("Bob - Intro.wav" to 60, "Bob - Outro.wav" to 40).forEach { (name, seconds) -> sendWavAudio(roomId, "@mu_bob:localhost", name, wavTone(seconds), seconds) }
        settle()
        step { tap("Tapes") }
        // The item is tapped by the title shown for its filename, without the artist part or the
        // extension.
        step { tap("Intro") }
        val state = player.state.value
        assertEquals(roomId, state.queueId)
        assertEquals("Tapes", state.queueTitle)
        assertEquals(listOf("Bob - Intro.wav", "Bob - Outro.wav"), state.queue.map { it.filename })
        // Both items reach the player itself, not only the state.
        assertEquals(2, player.player!!.mediaItemCount)
        assertTrue(player.player!!.playWhenReady)
        close()
    }
}
