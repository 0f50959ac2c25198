/*
 * Exercises the long-press action menu of a timeline message: quick reactions, the right to delete
 * under room power levels, and pinning with its banner and its list. openOwnRoom seeds a room the
 * user owns with messages from a joined member and opens it. ownReactions reads the homeserver's
 * event log, so each test can check on the server what the screen shows. The pin tests use twelve
 * messages, so that one pinned message starts out of view and only the banner or the list can
 * bring it back.
 */
package io.element.android.features.messages.impl

import io.element.android.tests.Screen
import io.element.android.tests.openPinnedList
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver
import stubs.homeserver.pinnedEvents

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class MessageActionsFlowTest {
    /** Registers [user], who makes the room [name] where [other] (joined) wrote [messages], and opens it. */
    private fun Screen.openOwnRoom(server: AccountServer, user: String, other: String, name: String, messages: List<String>): String {
        Homeserver.issue(other, "phone")
        register(server, user)
        val roomId = Homeserver.createRoom("@$user:localhost", name, null, false, false, false, null, listOf("@$other:localhost"))
        Homeserver.join(roomId, "@$other:localhost")
        messages.forEach { Homeserver.sendEvent(roomId, "@$other:localhost", "m.room.message", """{"msgtype":"m.text","body":"$it"}""") }
        settle()
        step { tap(name) }
        return roomId
    }

    /** Our reactions to [roomId]'s events that no redaction took back. */
    private fun ownReactions(roomId: String, userId: String): List<String> {
        val events = Homeserver.events(roomId)
        // A reaction counts as taken back when any redaction's content text contains its event ID.
        // This is a plain substring test on the JSON, and the whole event list is scanned once for
        // each reaction.
        return events.filter { event -> event.type == "m.reaction" && event.sender == userId && events.none { it.type == "m.room.redaction" && event.eventId in it.content } }
            .map { it.content }
    }

    @Test
    fun `a long press opens the message's actions, a quick reaction shows as a chip, whose tap takes it back`() = withApp { server ->
        val roomId = openOwnRoom(server, "ma_ann", "ma_bob", "Tea room", listOf("Green or black?", "Milk first"))
        step { hold("Milk first") }
        // The menu must show a quick reaction, the actions and a read-receipt line together.
        assertTrue(texts().toString(), texts().containsAll(listOf("❤️", "Reply", "Copy", "Pin", "Delete", "Seen by 1 of 1")))
        // Choosing a reaction closes the menu and leaves a chip on the message.
        step { tap("❤️") }
        assertTrue(texts().toString(), "Reply" !in texts() && "❤️" in texts())
        assertEquals(1, ownReactions(roomId, "@ma_ann:localhost").size)
        // Tapping our own chip removes the reaction, which must show on the server as a redaction.
        step { tap("❤️") }
        assertTrue(texts().toString(), "❤️" !in texts())
        assertEquals(0, ownReactions(roomId, "@ma_ann:localhost").size)
        step { back() }
        close()
    }

    @Test
    fun `another member's message offers Delete where the room's redact level is within our power`() = withApp { server ->
        Homeserver.issue("ma_gus", "phone")
        register(server, "ma_hal")
        val roomId = Homeserver.createRoom("@ma_gus:localhost", "Tidy room", null, false, false, false, null, listOf("@ma_hal:localhost"))
        // redact 0 puts deleting others' messages at the default user level 0. The invited user
        // has no entry in users, so they are allowed to delete.
        Homeserver.setRoomState(roomId, "m.room.power_levels", "", """{"users":{"@ma_gus:localhost":100},"redact":0}""")
        Homeserver.sendEvent(roomId, "@ma_gus:localhost", "m.room.message", """{"msgtype":"m.text","body":"Sweep the floor"}""")
        settle()
        // The other member made this room, so its invite must be accepted first.
        step { tap("Accept") }
        step { tap("Tidy room") }
        step { hold("Sweep the floor") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Reply", "Delete")))
        close()
    }

    @Test
    fun `two pinned messages show in the banner, newest first, a tap moves to the one shown and shows the other`() = withApp { server ->
        val gates = (1..12).map { "Gate $it" }
        val roomId = openOwnRoom(server, "ma_cat", "ma_dan", "Map room", gates)
        // A positive scroll moves toward older messages, bringing Gate 2 into view so it can be
        // held.
        step { scroll(1500f) }
        step { hold("Gate 2") }
        step { tap("Pin") }
        // Scrolls back down to the newest messages.
        step { scroll(-3000f) }
        step { hold("Gate 12") }
        step { tap("Pin") }
        // Both pins must reach the room's pinned state on the homeserver.
        assertEquals(2, Homeserver.pinnedEvents(roomId).size)
        // The banner starts on the newest pin, numbered 2 of 2.
        assertTrue(texts().toString(), texts().containsAll(listOf("Pinned message 2 of 2", "Gate 12")))
        // Tapping the banner moves to the pin it shows and switches the banner to the other pin,
        // numbered 1 of 2.
        step { tap("Pinned message 2 of 2") }
        assertTrue(texts().toString(), "Pinned message 1 of 2" in texts())
        // The older pin (by Gate 1) is out of view until the banner's tap moves the timeline to it.
        assertTrue(textsInView().toString(), "Gate 1" !in textsInView())
        // A second tap jumps to the older pin. Gate 11, near the newest end, must then be out of
        // view.
        step { tap("Pinned message 1 of 2") }
        assertTrue(textsInView().toString(), "Gate 1" in textsInView() && "Gate 11" !in textsInView())
        step { back() }
        close()
    }

    @Test
    fun `the banner's button opens the pinned list, where a pin is taken off and a tap shows the other in the timeline`() = withApp { server ->
        val roomId = openOwnRoom(server, "ma_eve", "ma_fay", "Key room", (1..12).map { "Key $it" })
        step { scroll(1500f) }
        step { hold("Key 2") }
        step { tap("Pin") }
        step { scroll(-3000f) }
        step { hold("Key 12") }
        step { tap("Pin") }
        // Opens the pinned list through the shared openPinnedList helper.
        step { openPinnedList() }
        assertTrue(texts().toString(), texts().containsAll(listOf("2 Pinned messages", "Key 12", "Key 2")))
        // The newest pin is first.
        step { tap("Unpin") }
        // The first Unpin belongs to the newest pin, so Key 12 is removed both on the server and
        // from the list.
        assertEquals(1, Homeserver.pinnedEvents(roomId).size)
        assertTrue(texts().toString(), "Key 12" !in texts() && "1 Pinned messages" in texts())
        // Tapping the remaining pin leaves the list and moves the timeline to Key 2, away from the
        // newest end where Key 11 sat.
        step { tap("Key 2") }
        settle()
        assertTrue(textsInView().toString(), "Key 2" in textsInView() && "Key 11" !in textsInView() && "Unpin" !in texts())
        step { back() }
        close()
    }
}
