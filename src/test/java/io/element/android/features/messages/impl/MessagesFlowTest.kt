/*
 * Covers opening a room and sending in it, checked both on screen and on the homeserver.
 * openRoomFrom registers the user and has the owner create a room that invites them and holds the
 * owner's messages. It then accepts the invite and opens the room from the home list. The first
 * test checks the sender label, the paging of older events and the day separator. The second
 * checks a sent message's state and that it arrives among the homeserver's events.
 */
package io.element.android.features.messages.impl

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertTrue
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class MessagesFlowTest {
    /** Registers [user] and accepts the invite of [owner]'s room [name], which holds [messages] from [owner]. */
    private fun Screen.openRoomFrom(server: AccountServer, user: String, owner: String, name: String, messages: List<String>): String {
        Homeserver.issue(owner, "phone")
        register(server, user)
        val roomId = Homeserver.createRoom("@$owner:localhost", name, null, false, false, false, null, listOf("@$user:localhost"))
        messages.forEach { Homeserver.sendEvent(roomId, "@$owner:localhost", "m.room.message", """{"msgtype":"m.text","body":"$it"}""") }
        settle()
        step { tap("Accept") }
        step { tap(name) }
        return roomId
    }

    @Test
    fun `a room opened from the home list shows the other member's messages under their name and a day separator, older ones on scrolling up`() = withApp { server ->
        val older = (1..20).map { "Page $it" }
        openRoomFrom(server, "mf_ann", "mf_bob", "Reading room", older + listOf("First chapter", "Second chapter"))
        // The day separator must show today's date in the device's long localized format, since
        // every event is sent during the test.
        val today = LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
        // The owner has no display name, so the sender is shown by user ID.
        assertTrue(texts().toString(), texts().containsAll(listOf("Reading room", "@mf_bob:localhost", "First chapter", "Second chapter")))
        // Of the 22 messages, Page 1 is the oldest and starts out of view.
        assertTrue(texts().toString(), "Page 1" !in texts())
        // Scrolled to its top, the timeline loads the events before the latest twenty.
        repeat(3) { step { scroll(20_000f) } }
        assertTrue(texts().toString(), texts().containsAll(listOf("Page 1", today)))
        step { back() }
        close()
    }

    @Test
    fun `a message typed and sent shows sent and reaches the other member's timeline`() = withApp { server ->
        val roomId = openRoomFrom(server, "mf_cat", "mf_dan", "Trip", listOf("Where to?"))
        type("Message", "To the sea")
        step { tap("Send") }
        settle()
        // Sent must show as the send state of our message.
        assertTrue(texts().toString(), texts().containsAll(listOf("To the sea", "Sent")))
        // The homeserver check looks for the text inside the event's JSON content.
        assertTrue(Homeserver.events(roomId).any { it.sender == "@mf_cat:localhost" && "To the sea" in it.content })
        step { back() }
        close()
    }
}
