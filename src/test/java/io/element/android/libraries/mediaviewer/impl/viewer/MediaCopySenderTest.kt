package io.element.android.libraries.mediaviewer.impl.viewer

import android.content.ContextWrapper
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.homeserver.Homeserver

class MediaCopySenderTest {
    private val sessions = MusicTestSessions()

    @Test
    fun `each room gets the media until the first room that fails`() = runBlocking<Unit> {
        val client = sessions.signIn("copier")
        val (first, notJoined, last) = listOf("!copy-a:localhost", "!copy-b:localhost", "!copy-c:localhost")
        Homeserver.setRoomState(first, "m.room.member", client.sessionId.value, """{"membership":"join"}""")
        Homeserver.setRoomState(notJoined, "m.room.member", client.sessionId.value, """{"membership":"leave"}""")
        Homeserver.setRoomState(last, "m.room.member", client.sessionId.value, """{"membership":"join"}""")
        val sender = MediaCopySender(ContextWrapper(null), client, RoomCopyProtection(client), sessions.dispatchers)
        val url = Homeserver.uploadMedia(byteArrayOf(1, 2, 3))
        val data = MediaViewerPageData.MediaViewerData(MediaSource(url), MediaInfo("cat.png", "image/png"))

        assertTrue(sender.send("\$original", data, listOf(RoomId(first)), "A cat").isSuccess)
        val sent = Json.parseToJsonElement(Homeserver.events(first).single().content).jsonObject
        assertEquals("m.image", sent["msgtype"]!!.jsonPrimitive.content)
        assertEquals("A cat", sent["body"]!!.jsonPrimitive.content)
        assertEquals("cat.png", sent["filename"]!!.jsonPrimitive.content)
        assertEquals(url, sent["url"]!!.jsonPrimitive.content)

        val result = sender.send("\$original", data, listOf(RoomId(first), RoomId(notJoined), RoomId(last)), "")
        assertEquals("Room not joined", result.exceptionOrNull()?.message)
        // The first room got its second copy (the file name as body); the loop stopped before the last.
        assertEquals("cat.png", Json.parseToJsonElement(Homeserver.events(first).last().content).jsonObject["body"]!!.jsonPrimitive.content)
        assertEquals(2, Homeserver.events(first).size)
        assertTrue(Homeserver.events(last).isEmpty())
    }
}
