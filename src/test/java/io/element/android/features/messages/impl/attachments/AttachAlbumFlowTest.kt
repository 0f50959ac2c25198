/*
 * Walks the attach sheet twice. First, without media permission, the sheet only asks for gallery
 * access. Then two images are placed in a media provider and the read-media permissions are
 * granted. Two tiles are picked, a caption is typed and both are sent at once. The homeserver's
 * events are then polled until two m.image events show up, and the test checks their part-numbered
 * file names, that only the first part carries the caption, and that the caption shows in the
 * chat.
 */
package io.element.android.features.messages.impl.attachments

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver
import stubs.mediastore.MediaStoreStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AttachAlbumFlowTest {
    @Test
    fun `the attach sheet asks for the gallery, then two picked images go as one album with the caption on part 1`() {
        // withActivity supplies the account server and the activity controller. The controller is
        // needed here to reach the activity's content resolver and application.
        withActivity { server, controller ->
            Homeserver.issue("aa_bob", "phone")
            register(server, "aa_ann")
            val roomId = Homeserver.createRoom("@aa_bob:localhost", "Photo club", null, false, false, false, null, listOf("@aa_ann:localhost"))
            Homeserver.sendEvent(roomId, "@aa_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"Show your photos"}""")
            settle()
            step { tap("Accept") }
            step { tap("Photo club") }
            step { tap("Attach") }
            assertTrue(texts().toString(), "Allow access" in texts())
            // Back leaves the chat with the sheet.
            step { back() }
            // The two PNG files become the gallery's content, and the provider is registered under
            // the media authority.
            MediaStoreStandIn.add(listOf(File("src/test/resources/media/red.png"), File("src/test/resources/media/green.png")))
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
            // Each content URI gets a stream supplier on the activity's resolver, so opening a
            // picked image reads the file on disk.
            stubs.mediastore.MediaStoreStandIn.contentUris().forEach { (uri, file) -> org.robolectric.Shadows.shadowOf(controller.get().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() } }
            // With READ_MEDIA_IMAGES and READ_MEDIA_VIDEO granted, the sheet shows the gallery
            // with its Camera tile instead of the access prompt.
            shadowOf(controller.get().application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
            step { tap("Photo club") }
            step { tap("Attach") }
            assertTrue(texts().toString(), "Camera" in texts())
            // Two taps on the empty selection mark pick two images, and the send button then reads
            // Send 2.
            step { tap("◯") }
            step { tap("◯") }
            type("Add a caption", "Holiday")
            step { tap("Send 2") }
            var images = emptyList<kotlinx.serialization.json.JsonObject>()
            // Polls at most 50 times. Each pass with fewer than two images sleeps 100 ms, so the
            // wait is at most about five seconds.
            repeat(50) {
                images = Homeserver.events(roomId).map { Json.parseToJsonElement(it.content).jsonObject }.filter { it["msgtype"]?.jsonPrimitive?.content == "m.image" }
                if (images.size < 2) Thread.sleep(100)
            }
            val names = images.map { it["filename"]!!.jsonPrimitive.content }
            assertEquals(2, names.size)
            // Both names end in part and total numbers, 1-2 and 2-2, and keep the .png extension.
            assertTrue(names.toString(), names[0].matches(Regex("larpgram-album-[0-9a-f-]+-1-2\\.png")) && names[1].endsWith("-2-2.png"))
            assertEquals("Holiday", images[0]["caption"]?.jsonPrimitive?.content)
            // Only part 1 carries the caption, and part 2 has no caption key at all.
            assertEquals(null, images[1]["caption"])
            // An empty step lets the UI catch up before the screen is read.
            step { }
            assertTrue(texts().toString(), "Holiday" in texts())
            close()
        }
    }
}
