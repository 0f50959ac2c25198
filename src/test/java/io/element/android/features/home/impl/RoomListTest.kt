/*
 * Checks that the home chat list follows room changes made through the homeserver stub while the
 * app runs, and that a row's swipe actions reach the homeserver. Each test starts a stub account
 * server whose output is discarded, points the app at it through a system property, builds the
 * activity and registers a user. It then changes rooms directly on the stub, settling the screen
 * before reading its texts. The first test covers last-message previews, declining and accepting
 * invites and the unread count; the second covers pin, mute and leave.
 */
package io.element.android.features.home.impl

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
class RoomListTest {
    @Test
    fun `the chats tab lists the homeserver's rooms as they change - own last message sent, a declined invite goes, an accepted one joins`() {
        val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream()))
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "dora")
            Homeserver.issue("bob", "Phone")
            val plans = Homeserver.createRoom("@dora:localhost", "Plans", null, false, false, false, null, emptyList())
            Homeserver.sendEvent(plans, "@dora:localhost", "m.room.message", """{"msgtype":"m.text","body":"see you at six"}""")
            Homeserver.createRoom("@bob:localhost", "Spam", null, false, false, false, null, listOf("@dora:localhost"))
            screen.settle()
            // The user's own last message shows with a Sent mark, and an invite row names the user
            // who sent the invite.
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Plans", "see you at six", "Sent", "Spam", "Invited by @bob:localhost")))

            screen.step { tap("Decline") }
            assertFalse(screen.texts().toString(), "Spam" in screen.texts())

            val club = Homeserver.createRoom("@bob:localhost", "Book club", null, false, false, false, null, listOf("@dora:localhost"))
            screen.settle()
            screen.step { tap("Accept") }
            // Sending inside step lets the screen settle on the new message; one message from
            // another user gives the unread count 1.
            screen.step { Homeserver.sendEvent(club, "@bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"chapter two tonight"}""") }
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Book club", "chapter two tonight", "1")))
            // After Accept the room is a joined row, so its invite line is gone.
            assertFalse(screen.texts().toString(), "Invited by @bob:localhost" in screen.texts())
            screen.close()
        } finally {
            System.clearProperty("larpgram.account.baseUrl")
            server.stop()
        }
    }

    @Test
    fun `a row's swipe actions pin, mute and leave the room on the homeserver, and the row follows`() {
        val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream()))
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "emil")
            Homeserver.createRoom("@emil:localhost", "Garden", null, false, false, false, null, emptyList())
            screen.settle()
            // A positive drag reveals Pin and Mute; a negative one, used below, reveals Leave
            // group.
            screen.step { swipe("Garden", 400f) }
            screen.step { tap("Pin") }
            assertTrue(screen.texts().toString(), "Pinned" in screen.texts())
            screen.step { swipe("Garden", 400f) }
            screen.step { tap("Mute") }
            assertTrue(screen.texts().toString(), "Muted" in screen.texts())
            screen.step { swipe("Garden", -400f) }
            screen.step { tap("Leave group") }
            // The row must drop out once the list follows the leave on the homeserver.
            assertFalse(screen.texts().toString(), "Garden" in screen.texts())
            screen.close()
        } finally {
            System.clearProperty("larpgram.account.baseUrl")
            server.stop()
        }
    }
}
