/*
 * Archives and unarchives chats from the home list's long-press menu. It checks the UI, the
 * archived chats entry and the account data event written on the homeserver stub. withHome starts
 * a stub account server, points the app at it, registers the named user, creates the given rooms
 * and hands the settled screen to the test. The base URL property and the server are undone
 * whatever the test does. The second test makes the next account data write fail and expects the
 * archive to roll back.
 */
package io.element.android.features.home.impl.roomlist

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import java.io.OutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class ArchivedChatsTest {
    private fun withHome(name: String, rooms: List<String>, test: (Screen) -> Unit) {
        val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream()))
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, name)
            // Rooms are created after registration as the user's own rooms with no invites, so
            // they show as joined rows.
            rooms.forEach { Homeserver.createRoom("@$name:localhost", it, null, false, false, false, null, emptyList()) }
            screen.settle()
            test(screen)
            screen.close()
        } finally {
            System.clearProperty("larpgram.account.baseUrl")
            server.stop()
        }
    }

    @Test
    fun `archiving a chat from its context menu moves it to the archived list and the account data, and unarchiving brings it back`() =
        withHome("fern", listOf("Attic", "Porch")) { screen ->
            screen.step { hold("Attic") }
            screen.step { tap("Archive") }
            assertFalse(screen.texts().toString(), "Attic" in screen.texts())
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Porch", "Archived chats (1)")))
            // The UI does not show room ids, so the id is found as the user's room whose name
            // state contains Attic.
            val roomId = Homeserver.roomsOf("@fern:localhost").single { Homeserver.roomState(it, "m.room.name", "")!!.contains("Attic") }
            assertEquals("""{"rooms":["$roomId"]}""", Homeserver.accountData("@fern:localhost", "ru.mangokokos.larpgram.archived_chats"))

            // The entry's count, 1 here, is the number of archived chats.
            screen.step { tap("Archived chats (1)") }
            assertTrue(screen.texts().toString(), "Attic" in screen.texts())
            assertFalse(screen.texts().toString(), "Porch" in screen.texts())
            screen.step { hold("Attic") }
            screen.step { tap("Unarchive") }
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Attic", "Porch")))
            // With nothing archived, the entry disappears from the home.
            assertFalse(screen.texts().toString(), screen.texts().any { it.startsWith("Archived chats") })
        }

    @Test
    fun `a failed account data write rolls the archive back and shows the snackbar`() =
        withHome("gus", listOf("Cellar")) { screen ->
            Homeserver.failNextAccountDataWrite("@gus:localhost")
            screen.step { hold("Cellar") }
            screen.step { tap("Archive") }
            screen.settle()
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Cellar", "Could not update the archive. Try again.")))
            assertFalse(screen.texts().toString(), screen.texts().any { it.startsWith("Archived chats") })
            // No account data event exists afterwards, since the only write failed.
            assertNull(Homeserver.accountData("@gus:localhost", "ru.mangokokos.larpgram.archived_chats"))
        }
}
