/*
 * Runs the whole app under Robolectric with a local account server and registers a user. It then
 * builds rooms and two spaces for her through Homeserver and checks that space pills filter the
 * chats list. Guild lists Tavern and Forge as children and Hall lists Library. Tapping a pill and
 * dragging the room list sideways both change which rooms show.
 */
package io.element.android.features.home.impl.spacefilters

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import java.io.OutputStream
import java.io.PrintStream
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SpaceFoldersTest {
    @Test
    fun `a space's pill and a swipe to its page switch the chats list to the space's rooms`() {
        val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream()))
        server.start()
        // Set before the activity is built so the app can pick up this server's address; the
        // finally block clears it so later tests don't inherit it.
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "fenna")
            val me = "@fenna:localhost"
            fun room(name: String, isSpace: Boolean = false) = Homeserver.createRoom(me, name, null, false, false, isSpace, null, emptyList())
            val tavern = room("Tavern")
            val forge = room("Forge")
            val library = room("Library")
            // Each child link is an m.space.child state event keyed by the child room's id, with a
            // via list naming the homeserver.
            fun space(name: String, vararg children: String) = room(name, isSpace = true).also { space ->
                children.forEach { Homeserver.setRoomState(space, "m.space.child", it, """{"via":["${Homeserver.SERVER_NAME}"]}""") }
            }
            space("Guild", tavern, forge)
            space("Hall", library)
            screen.settle()
            assertTrue(screen.textsInView().toString(), screen.textsInView().containsAll(listOf("All", "Guild", "Hall", "Tavern", "Forge", "Library")))

            screen.step { tap("Guild") }
            assertTrue(screen.textsInView().toString(), screen.textsInView().containsAll(listOf("Tavern", "Forge")))
            assertFalse(screen.textsInView().toString(), "Library" in screen.textsInView())

            // Drags a room row by 300, which the assertions below expect to land on Hall's page:
            // Library shows and Guild's Tavern is gone.
            screen.step { drag("Forge", 300f) }
            assertTrue(screen.textsInView().toString(), "Library" in screen.textsInView())
            assertFalse(screen.textsInView().toString(), "Tavern" in screen.textsInView())
            screen.close()
        } finally {
            System.clearProperty("larpgram.account.baseUrl")
            server.stop()
        }
    }
}
