/*
 * Tests MediaCopySender.send, which sends a copy of the media shown in the viewer, with a caption,
 * to several rooms. Two rooms are joined and a third has been left. The result fails with
 * ForwardEventException listing only the left room. Each joined room gets one image event whose
 * file was uploaded again and whose info carries the image's size and type.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.homeserver.Homeserver
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaCopySenderTest {
    private val sessions = MusicTestSessions()

    @Test
    fun `a copy is uploaded again to each joined room with its size, and a room not joined is reported`() = runBlocking<Unit> {
        val client = sessions.signIn("copier")
        // Destructuring gives the three room ids as strings.
        val (first, second, notJoined) = listOf("!copy-a:localhost", "!copy-b:localhost", "!copy-c:localhost")
        listOf(first to "join", second to "join", notJoined to "leave").forEach { (room, membership) ->
            Homeserver.setRoomState(room, "m.room.member", client.sessionId.value, """{"membership":"$membership"}""")
        }
        // As the graph builds it for the media viewer.
        val sender = MediaCopySender(RuntimeEnvironment.getApplication(), client, RoomCopyProtection(client), sessions.dispatchers)
        // The source image is uploaded once, giving the viewer data a server media URL to copy
        // from.
        val url = Homeserver.uploadMedia(File("src/test/resources/media/red.png").readBytes())
        val data = MediaViewerPageData.MediaViewerData(MediaSource(url), MediaInfo("red.png", "image/png"))

        // The first argument is the source room, which here is also one of the targets.
        val result = sender.send(RoomId(first), data, listOf(first, second, notJoined).map(::RoomId), "Holiday")

        // A partial success is reported as a failure that names only the rooms that couldn't be
        // sent to.
        assertEquals(listOf(RoomId(notJoined)), (result.exceptionOrNull() as ForwardEventException).roomIds)
        listOf(first, second).forEach { room ->
            val sent = Json.parseToJsonElement(Homeserver.events(room).single().content).jsonObject
            val info = sent["info"]!!.jsonObject
            assertEquals(listOf("m.image", "Holiday", "red.png"), listOf("msgtype", "body", "filename").map { sent[it]!!.jsonPrimitive.content })
            // A fresh upload per copy, so the sent URL differs from the source.
            assertNotEquals(url, sent["url"]!!.jsonPrimitive.content)
            // Width and height come from the file itself, since MediaInfo is given only a name and
            // a type.
            assertEquals(listOf("48", "48", "image/png"), listOf("w", "h", "mimetype").map { info[it]!!.jsonPrimitive.content })
        }
    }
}
