/*
 * Each test builds MainActivity itself, after pointing the app at this class's account server
 * through a system property. openPreview then seeds a room, fills a media provider with the given
 * files, grants media permissions and walks from the chat's attach sheet into the preview of a
 * gallery tile. The homeserver's upload limit is shared static state, so it is saved when the test
 * instance is made and restored after each test. Sends are confirmed by polling the homeserver's
 * events, and the too-large dialog is awaited the same way.
 */
package io.element.android.features.messages.impl.attachments.preview

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver
import stubs.homeserver.maxUploadSize
import stubs.mediastore.MediaStoreStandIn
import java.io.File

/** The attachments preview from the app's start: a gallery tile opens it; it sends with a caption, or refuses a file above the upload limit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AttachmentsPreviewFlowTest {
    /**
     * A fresh server starts with each test instance, and tearDown stops it.
     */
    private val server = AccountServer().also { it.start() }
    /**
     * Read before any test changes it, so tearDown can put the limit back for later tests in the
     * same process.
     */
    private val defaultLimit = Homeserver.maxUploadSize

    @After
    fun tearDown() {
        Homeserver.maxUploadSize = defaultLimit
        server.stop()
    }

    /** Registers [user], gives the device [files], and opens the preview of the newest from the chat [room] made by [owner]. */
    private fun openPreview(user: String, owner: String, room: String, files: List<String>): Pair<Screen, String> {
        // Set before the activity is built, so the app starts against this server's URL.
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first settle lets the start screen render before register drives it.
        val screen = Screen(controller.get()).also { it.settle() }
        with(screen) {
            Homeserver.issue(owner, "phone")
            register(server, user)
            val roomId = Homeserver.createRoom("@$owner:localhost", room, null, false, false, false, null, listOf("@$user:localhost"))
            // The given paths become the gallery's content and are read relative to the test's
            // working directory.
            MediaStoreStandIn.add(files.map(::File))
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
            MediaStoreStandIn.contentUris().forEach { (uri, file) ->
                shadowOf(controller.get().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
                // Stream suppliers go on both the activity's and the application's content
                // resolver, so a tile opens through either one.
                shadowOf(controller.get().application.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
            }
            shadowOf(controller.get().application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
            settle()
            step { tap("Accept") }
            step { tap(room) }
            step { tap("Attach") }
            // Tapping a tile itself, not its selection mark, opens the preview.
            step { tap("Photo 1") }
            return screen to roomId
        }
    }

    @Test
    fun `a gallery tile opens the preview, which sends the image in SD with its caption and goes back to the chat`() {
        val (screen, roomId) = openPreview("pv_ann", "pv_bob", "Sunset club", listOf("src/test/resources/media/noise.png"))
        with(screen) {
            assertTrue(texts().toString(), "Send photo" in texts() && "HD" in texts() && "SD" in texts())
            step { tap("SD") }
            type("Add a caption", "Sunset")
            step { tap("Send") }
            var images = emptyList<kotlinx.serialization.json.JsonObject>()
            // At most 50 polls. Each empty pass sleeps 100 ms inside a step, so the UI keeps being
            // driven while the send goes on.
            repeat(50) {
                images = Homeserver.events(roomId).map { Json.parseToJsonElement(it.content).jsonObject }.filter { it["msgtype"]?.jsonPrimitive?.content == "m.image" }
                if (images.isEmpty()) step { Thread.sleep(100) }
            }
            assertEquals(texts().toString(), 1, images.size)
            assertEquals("Sunset", images[0]["caption"]?.jsonPrimitive?.content)
            // SD sends a JPEG.
            assertTrue(images[0].toString(), images[0]["filename"]!!.jsonPrimitive.content.endsWith(".jpg"))
            // An empty step lets the chat redraw after the preview closes.
            step { }
            assertTrue(texts().toString(), "Sunset" in texts() && "Send photo" !in texts())
            close()
        }
    }

    @Test
    fun `media above the server's upload limit is refused with the too-large dialog`() {
        // A limit of 1000 bytes, which the dialog must show as 1.0 kB.
        Homeserver.maxUploadSize = 1000
        val (screen, roomId) = openPreview("pv_cat", "pv_dan", "Big files", listOf("src/test/resources/media/noise.png"))
        with(screen) {
            step { tap("Send") }
            // Waits up to 20 passes of 100 ms for the dialog, stepping the UI on each pass.
            repeat(20) { if ("The file is too large to upload" !in texts()) step { Thread.sleep(100) } }
            assertTrue(texts().toString(), "The file is too large to upload" in texts() && "The maximum file size allowed is 1.0 kB." in texts())
            // No image event may reach the room. The check is a substring search of each event's
            // content.
            assertTrue(Homeserver.events(roomId).none { it.content.contains("m.image") })
            close()
        }
    }
}
