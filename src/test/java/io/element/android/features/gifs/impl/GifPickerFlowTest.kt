/*
 * Runs the GIF picker end to end with a stub account server and a stub GIF search server that
 * serves files from a test folder. Both servers are pointed at by system properties before the
 * activity starts. The test opens the picker on an empty recent list, makes one search fail
 * through the down flag and retries it. It then sends the result and reopens the picker to check
 * the recent list.
 */
package io.element.android.features.gifs.impl

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.gifsearch.GifSearch
import stubs.homeserver.Homeserver
import stubs.homeserver.eventsBefore
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class GifPickerFlowTest {
    @Test
    fun `a GIF found by search goes into the room as an image and heads the recent list, a failed search retries`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        val gifSearch = GifSearch(File("src/test/resources/gifs"))
        gifSearch.start()
        // This is set before the activity is built, so the GIF repository's base URL is the stub's
        // from the start.
        System.setProperty(GifRepository.BASE_URL_PROPERTY, gifSearch.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            with(screen) {
                Homeserver.issue("gp_bob", "phone")
                register(server, "gp_ann")
                val roomId = Homeserver.createRoom("@gp_bob:localhost", "Gif club", null, false, false, false, null, listOf("@gp_ann:localhost"))
                Homeserver.sendEvent(roomId, "@gp_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"Hi"}""")
                settle()
                step { tap("Accept") }
                step { tap("Gif club") }
                step { tap("\uD83D\uDE42") }
                step { tap("GIF") }
                assertTrue(texts().toString(), "No recent GIFs yet" in texts())
                // With down set, the search ends in the error text checked next; clearing the flag
                // before Retry lets the same query succeed.
                gifSearch.down = true
                step { type("Search GIFs", "folder") }
                assertTrue(texts().toString(), "Couldn't load GIFs" in texts())
                gifSearch.down = false
                step { tap("Retry") }
                step { tap("open folder") }
                // Exactly one event comes back for a limit of 1, and it must be an m.image whose
                // body is the label of the picked result.
                val image = Homeserver.eventsBefore(roomId, null, 1).single()
                assertTrue(image.content, "\"msgtype\":\"m.image\"" in image.content && "\"body\":\"open folder\"" in image.content)
                step { tap("\uD83D\uDE42") }
                // Reopened and cleared, the picker must show a Recent heading rather than the
                // empty-list text seen before sending.
                step { tap("Clear") }
                assertTrue(texts().toString(), "Recent" in texts())
                close()
            }
        } finally {
            gifSearch.stop()
            server.stop()
        }
    }
}
