/*
 * Checks MusicCopyPolicy.requireAllowed for tracks. A track without a room passes without any
 * session being restored. Tracks from rooms with no protection, or with it turned off, pass too. A
 * track from a protected room, or from a room the client doesn't know, throws
 * IllegalStateException.
 */
package io.element.android.libraries.musicplayer.impl

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import stubs.homeserver.Homeserver

class MusicCopyPolicyTest {
    private val sessions = MusicTestSessions()
    /**
     * The policy holds only the sessions' provider, so it has to restore a client itself whenever
     * a track names a room.
     */
    private val policy = MusicCopyPolicy(sessions.provider)

    @Test
    fun `copies from protected rooms, and from rooms whose setting can't be read, are refused`() = runBlocking<Unit> {
        val client = sessions.signIn("policy")
        // A room that has some state but no protection event.
        Homeserver.setRoomState("!open:localhost", "m.room.name", "", """{"name":"Open"}""")
        Homeserver.setRoomState("!closed:localhost", "example.larpgram.content_protection", "", """{"enabled":true}""")
        Homeserver.setRoomState("!reopened:localhost", "example.larpgram.content_protection", "", """{"enabled":false}""")

        // A track without a room needs no client at all.
        policy.requireAllowed(sessions.track(client, "a", byteArrayOf(1)))
        // restores counts client restores made through the provider, and none took place.
        assertEquals(0, sessions.restores)

        policy.requireAllowed(sessions.track(client, "b", byteArrayOf(1), roomId = "!open:localhost"))
        policy.requireAllowed(sessions.track(client, "c", byteArrayOf(1), roomId = "!reopened:localhost"))
        val refused = assertThrows(IllegalStateException::class.java) {
            runBlocking { policy.requireAllowed(sessions.track(client, "d", byteArrayOf(1), roomId = "!closed:localhost")) }
        }
        // A refusal from protection carries this message.
        assertEquals("Copying from this channel is restricted", refused.message)
        // The client doesn't know the room, so the lookup fails and the copy is refused.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { policy.requireAllowed(sessions.track(client, "e", byteArrayOf(1), roomId = "!unknown:localhost")) }
        }
    }
}
