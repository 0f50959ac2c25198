/*
 * Delivers share intents to the running app through the activity controller and checks that they
 * reach only the rooms picked. A text share goes to two of three rooms, then the app returns to
 * Chats. An image share comes as a content uri served by Robolectric's content resolver. It must
 * be uploaded and sent as m.image to the two rooms picked, with the stored media equal to the
 * source file's bytes.
 */
package io.element.android.features.share.impl

import android.content.Intent
import android.net.Uri
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withActivity
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ShareIntoAppTest {
    @Test
    fun `text, then an image, shared into the running app go to the rooms picked`() {
        // withActivity exposes the controller, so new intents can be handed to the already running
        // activity.
        withActivity { server, controller ->
            register(server, "sh_ann")
            // The rooms are kept in the order Porch, Garden, Shed, which the per-room lists below
            // follow.
            val rooms = listOf("Porch", "Garden", "Shed").map { Homeserver.createRoom("@sh_ann:localhost", it, null, false, false, false, null, emptyList()) }
            settle()
            step { controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Rain at five")) }
            assertTrue(texts().toString(), "Share to…" in texts())
            step { tap("Garden") }
            step { tap("Shed") }
            step { tap("Send (2)") }
            val bodies = rooms.map { room -> Homeserver.events(room).filter { it.type == "m.room.message" }.map { JSONObject(it.content).getString("body") } }
            // Porch was not picked, so it has no message; Garden and Shed each have the text once.
            assertEquals(listOf(emptyList(), listOf("Rain at five"), listOf("Rain at five")), bodies)
            assertTrue(texts().toString(), "Chats" in texts())
            // then one image (as another app's share sheet hands it: a content uri, image/png), uploaded to the rooms picked
            val png = File("src/test/resources/media/green.png")
            val uri = Uri.parse("content://other.app/shared/green.png")
            // The resolver serves the file's bytes for this uri, the way another app's provider
            // would answer a content uri.
            shadowOf(controller.get().application.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
            step { controller.newIntent(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)) }
            step { tap("Porch") }
            step { tap("Shed") }
            step { tap("Send (2)") }
            val images = { rooms.map { room -> Homeserver.events(room).map { JSONObject(it.content) }.filter { it.optString("msgtype") == "m.image" } } }
            // The upload runs asynchronously, so this polls up to 50 times, 100 ms apart (about 5
            // s), until two image events exist.
            repeat(50) { if (images().sumOf { it.size } < 2) { Thread.sleep(100); settle() } }
            // One image each in Porch and Shed, none in Garden.
            assertEquals(listOf(1, 0, 1), images().map { it.size })
            // The url in Porch's image event must fetch bytes equal to the original PNG.
            assertTrue(png.readBytes().contentEquals(Homeserver.media(images()[0].single().getString("url"))))
            close()
        }
    }
}
