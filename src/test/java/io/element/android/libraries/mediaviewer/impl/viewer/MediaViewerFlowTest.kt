/*
 * Drives the media viewer through the UI with two images sent to a room. Tapping the older one
 * opens it as page 1 of 2, and its info sheet shows its type. Sharing hands another app a content
 * URI that reads back the original bytes. Tapping the other thumbnail moves to page 2, and
 * deleting it redacts that event and closes the viewer on the chat.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import android.content.Intent
import android.net.Uri
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class MediaViewerFlowTest {
    @Test
    fun `a tapped image opens the viewer among the chat images, whose info, strip and delete act on the page shown`() = withApp { server ->
        Homeserver.issue("mv_bob", "phone")
        register(server, "mv_ann")
        val roomId = Homeserver.createRoom("@mv_ann:localhost", "Gallery", null, false, false, false, null, listOf("@mv_bob:localhost"))
        Homeserver.join(roomId, "@mv_bob:localhost")
        listOf("red", "green").forEach { name ->
            val url = Homeserver.uploadMedia(File("src/test/resources/media/$name.png").readBytes())
            // Each image is uploaded and then sent as an m.image event with its own mimetype.
            Homeserver.sendEvent(roomId, "@mv_bob:localhost", "m.room.message", """{"msgtype":"m.image","body":"$name.png","filename":"$name.png","url":"$url","info":{"mimetype":"image/png"}}""")
        }
        settle()
        step { tap("Gallery") }
        step { tap("red.png") }
        // The older of two images: the position counts from the newest.
        repeat(40) { if ("1 of 2" !in texts()) { Thread.sleep(50); settle() } }
        // The text list is printed if the page counter never appeared.
        assertTrue(texts().toString(), "1 of 2" in texts())
        step { tap("Info") }
        repeat(40) { if ("Type: image/png" !in texts()) { Thread.sleep(50); settle() } }
        assertTrue(texts().toString(), "Type: image/png" in texts())
        step { tap("Close") }
        // Shared to another app, the image goes as a content link that the app can read.
        step { tap("Share") }
        // The first Share opens a sheet, and the second tap picks the entry with the same label in
        // it.
        step { tap("Share") }
        var chooser: Intent? = null
        // Polls up to 40 times for the next started activity, which is the chooser the share
        // launched.
        repeat(40) { if (chooser == null) { Thread.sleep(50); settle(); chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity } }
        // The chooser wraps the real share intent in EXTRA_INTENT, and the image URI is that
        // intent's EXTRA_STREAM.
        val uri = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The content resolver must serve exactly the bytes that were uploaded.
        assertArrayEquals(File("src/test/resources/media/red.png").readBytes(), activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        // The strip's other thumbnail moves to the newer image.
        step { tap("green.png") }
        repeat(40) { if ("2 of 2" !in texts()) { Thread.sleep(50); settle() } }
        assertTrue(texts().toString(), "2 of 2" in texts())
        step { tap("Delete") }
        // Waits up to five seconds, in 100 ms steps, for a redaction to reach the server.
        repeat(50) { if (Homeserver.events(roomId).none { it.type == "m.room.redaction" }) Thread.sleep(100) }
        // An empty step lets the UI take in the redaction before its texts are read.
        step { }
        // Deleted, the viewer closes on the chat.
        assertFalse(texts().toString(), "2 of 2" in texts())
        assertTrue(texts().toString(), "Gallery" in texts())
        // Exactly one redaction, so only the page shown was deleted.
        assertEquals(1, Homeserver.events(roomId).count { it.type == "m.room.redaction" })
        close()
    }
}
