/*
 * Checks DefaultSavedMessages.getOrCreate against the stub homeserver. The first call creates a
 * room with a name and an uploaded avatar and records its id in account data. If storing that id
 * fails, the call fails but the room is kept. The retry, and any new instance, reuse that one
 * room.
 */
package io.element.android.libraries.matrix.ui.saved

import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
class DefaultSavedMessagesTest {
    private val sessions = MusicTestSessions()

    @Test
    fun `the first use creates the room with its avatar and account data, a failed store reuses it, later uses find it`() = runBlocking<Unit> {
        val client = sessions.signIn("saver")
        val user = client.sessionId.value
        // The account data can't be stored the first time: the call fails but keeps the created room.
        Homeserver.failNextAccountDataWrite(user)
        val saved = DefaultSavedMessages(client)
        assertTrue(saved.getOrCreate().isFailure)
        // roomId stays null while the account data write has failed.
        assertEquals(null, saved.roomId.value)
        // single asserts that the failed call created exactly one room.
        val created = Homeserver.roomsOf(user).single()

        // The retry adopts the room made by the failed call instead of creating another one.
        val roomId = saved.getOrCreate().getOrThrow()
        assertEquals(created, roomId.value)
        assertEquals(roomId, saved.roomId.value)
        assertEquals(roomId.value, JSONObject(Homeserver.accountData(user, "example.larpgram.saved_messages")!!).getString("room_id"))
        // The room name is compared with the exact string the code sets.
        assertEquals("Избранное", JSONObject(Homeserver.roomState(roomId.value, "m.room.name", "")!!).getString("name"))
        val avatarUrl = JSONObject(Homeserver.roomState(roomId.value, "m.room.avatar", "")!!).getString("url")
        // The avatar URL must point at media actually uploaded to the server.
        assertNotNull(Homeserver.media(avatarUrl))

        // A later use (another session object) finds the stored room instead of creating one.
        assertEquals(roomId, DefaultSavedMessages(client).getOrCreate().getOrThrow())
        // Still the same single room after the third call.
        assertEquals(listOf(created), Homeserver.roomsOf(user))
    }
}
