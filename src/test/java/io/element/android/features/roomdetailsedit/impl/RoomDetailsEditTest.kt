/*
 * Two checks on editing a room's details. In the first, ann creates a room, renames it and sets
 * its topic. Both values must reach the homeserver stub's state and show in the details after
 * saving. In the second, ann has only joined bob's room: the Edit icon stays hidden until the
 * power levels are rewritten server-side to make her a moderator.
 */
package io.element.android.features.roomdetailsedit.impl

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class RoomDetailsEditTest {
    // The top bar's edit button shows an icon described "Edit".
    private fun Screen.showsEdit() = nodes().any { "Edit" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    @Test
    fun `the room's creator renames it and sets its topic, which the homeserver and the details have`() = withApp { server ->
        register(server, "re_ann")
        // Ann creates the room herself with no invitees, so she holds the creator's power and may
        // edit it.
        val roomId = Homeserver.createRoom("@re_ann:localhost", "Guild hall", null, false, false, false, null, emptyList())
        settle()
        step { tap("Guild hall") }
        step { tap("Guild hall") }
        step { tap("Edit") }
        step { type("Room name", "Guild tavern") }
        step { type("Topic", "Ale and songs") }
        step { tap("Save") }
        // roomState returns the raw content JSON; looking for the quoted value checks it was
        // stored as a string, and orEmpty makes missing state fail the assert instead of throwing.
        assertTrue(Homeserver.roomState(roomId, "m.room.name", "").orEmpty().contains("\"Guild tavern\""))
        assertTrue(Homeserver.roomState(roomId, "m.room.topic", "").orEmpty().contains("\"Ale and songs\""))
        // Saved, the screen goes back to the details, which show both.
        assertTrue(texts().toString(), texts().containsAll(listOf("Guild tavern", "Ale and songs")))
        close()
    }

    @Test
    fun `the edit button shows only to a member who may change the name or topic`() = withApp { server ->
        Homeserver.issue("rf_bob", "phone")
        register(server, "rf_ann")
        val roomId = Homeserver.createRoom("@rf_bob:localhost", "Market", null, false, false, false, null, listOf("@rf_ann:localhost"))
        settle()
        step { tap("Accept") }
        step { tap("Market") }
        step { tap("Market") }
        // Ann only joined, without any power granted in the power levels, so no Edit icon may show
        // yet.
        assertFalse(showsEdit())
        // Made a moderator, she reaches the power m.room.name and m.room.topic ask (state_default, 50).
        Homeserver.setRoomState(roomId, "m.room.power_levels", "", """{"users":{"@rf_bob:localhost":100,"@rf_ann:localhost":50}}""")
        // Lets the app sync the rewritten power levels before the Edit icon is looked for again.
        settle()
        assertTrue(showsEdit())
        close()
    }
}
