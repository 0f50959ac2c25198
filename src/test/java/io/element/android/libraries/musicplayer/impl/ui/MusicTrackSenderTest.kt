/*
 * Gives the client three rooms through member state, two joined and one left, and shares one track
 * to all three through MusicTrackSender.combineShareSheet. The sender is built by hand from the
 * same resolver and copy policy pieces the player uses. The call throws ForwardEventException
 * naming only the left room. Each joined room still gets exactly one m.audio event, with the
 * track's filename as body and its mime type.
 */
package io.element.android.libraries.musicplayer.impl.ui

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import io.element.android.libraries.musicplayer.impl.MusicTagsExtractor
import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.musicplayer.impl.SharedPreferencesTrackTagsStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
class MusicTrackSenderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sessions = MusicTestSessions()

    @After
    fun tearDown() = sessions.scope.cancel()

    @Test
    fun `the player sheet's share sends the track as m_audio to each chosen room and names the room it missed`() = runBlocking<Unit> {
        val client = sessions.signIn("sharer")
        val (first, second, notJoined) = listOf("!share-a:localhost", "!share-b:localhost", "!share-c:localhost")
        // Writes the client's member event straight into each room, so join versus leave is all
        // that separates them.
        listOf(first to "join", second to "join", notJoined to "leave").forEach { (room, membership) ->
            Homeserver.setRoomState(room, "m.room.member", client.sessionId.value, """{"membership":"$membership"}""")
        }
        // As the graph builds the player UI's track sender (DefaultGifPickerPresenter.MetroFactory id 3).
        val offline = MusicOfflineStore(context, sessions.provider, sessions.dispatchers, sessions.scope)
        val resolver = MusicTrackResolver(sessions.provider, MusicTagsExtractor(context), SharedPreferencesTrackTagsStore(context), offline, sessions.dispatchers, sessions.scope)
        val sender = MusicTrackSender(context, client, resolver, MusicCopyPolicy(sessions.provider), sessions.dispatchers)
        // The track comes from the first room, which is also a target and still receives it.
        val track = sessions.track(client, "song", byteArrayOf(1, 2, 3), roomId = first, filename = "Bob - Song.mp3")

        // The throw comes after the joined rooms were sent to, as the event checks below show.
        val missed = assertThrows(ForwardEventException::class.java) {
            runBlocking { sender.combineShareSheet(track, listOf(first, second, notJoined).map(::RoomId), "") }
        }

        // roomIds lists only the rooms that failed.
        assertEquals(listOf(RoomId(notJoined)), missed.roomIds)
        listOf(first, second).forEach { room ->
            val sent = Json.parseToJsonElement(Homeserver.events(room).single().content).jsonObject
            assertEquals(listOf("m.audio", "Bob - Song.mp3"), listOf("msgtype", "body").map { sent[it]!!.jsonPrimitive.content })
            // The mimetype comes from the track's mimeType, which sessions.track fixes to
            // audio/mpeg.
            assertEquals("audio/mpeg", sent["info"]!!.jsonObject["mimetype"]!!.jsonPrimitive.content)
        }
    }
}
