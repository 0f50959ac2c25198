/*
 * Tests RoomCopyProtection with a signed-in client on the stub homeserver. A room starts out
 * allowed. set(true) records it as false in allowed and makes requireAllowed throw, and set(false)
 * undoes both. A room the client can't read counts as protected. A second test checks that
 * getJoinedRoom returns a room only once the membership is join.
 */
package io.element.android.libraries.matrix.ui.protection

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.homeserver.Homeserver

class RoomCopyProtectionTest {
    private val sessions = MusicTestSessions()

    @Test
    fun `a protected room refuses copies until protection is turned off, an unreadable room counts as protected`() = runBlocking<Unit> {
        val client = sessions.signIn("protector")
        val roomId = RoomId("!channel-protection:localhost")
        // Writing a join member event on the server is what makes this client see the room as
        // joined.
        Homeserver.setRoomState(roomId.value, "m.room.member", client.sessionId.value, """{"membership":"join"}""")
        val protection = RoomCopyProtection(client)
        // A room without the protection state allows copies.
        assertTrue(protection.isAllowed(roomId))

        // use closes the room handle once both toggles are done.
        client.getJoinedRoom(roomId)!!.use { room ->
            assertTrue(protection.set(room, enabled = true).isSuccess)
            // allowed is a map keyed by room id, and after enabling it holds false for this room.
            assertEquals(false, protection.allowed.value[roomId])
            // requireAllowed suspends, so it runs in runBlocking inside the throwing lambda.
            val refused = assertThrows(IllegalStateException::class.java) { runBlocking { protection.requireAllowed(roomId) } }
            assertEquals("Copying from this channel is restricted", refused.message)

            assertTrue(protection.set(room, enabled = false).isSuccess)
            assertTrue(protection.isAllowed(roomId))
            // Returns without throwing now that protection is off.
            protection.requireAllowed(roomId)
        }

        // The client doesn't know this room: the failed read counts as protected, and requireAllowed
        // throws the read's own error.
        val unknown = RoomId("!unknown-protection:localhost")
        assertFalse(protection.isAllowed(unknown))
        val failed = assertThrows(IllegalStateException::class.java) { runBlocking { protection.requireAllowed(unknown) } }
        // The message names the unknown room's id.
        assertEquals("Unknown room ${unknown.value}", failed.message)
    }

    @Test
    fun `only joined rooms are given`() = runBlocking<Unit> {
        val client = sessions.signIn("invitee")
        val roomId = "!invited-protection:localhost"
        // An invite alone doesn't make the room joined, so getJoinedRoom gives null.
        Homeserver.setRoomState(roomId, "m.room.member", client.sessionId.value, """{"membership":"invite"}""")
        assertNull(client.getJoinedRoom(RoomId(roomId)))
        Homeserver.setRoomState(roomId, "m.room.member", client.sessionId.value, """{"membership":"join"}""")
        assertEquals(RoomId(roomId), client.getJoinedRoom(RoomId(roomId))!!.use { it.roomId })
    }
}
