/*
 * Sam owns a space with two child rooms, one more joined room, a DM with eve and a second space.
 * The space is opened straight through the LoggedInFlowNode. Manage mode removes both children,
 * after a confirm dialog. Add existing rooms must offer only plain joined rooms, and saving
 * Library must leave it as the space's only child on the homeserver stub.
 */
package io.element.android.features.space.impl

import io.element.android.appnav.LoggedInFlowNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.tests.findNode
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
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
class SpaceFlowTest {
    @Test
    fun `a space's rooms are removed through manage mode and its dialog, and a joined room is added`() = withApp { server ->
        register(server, "spacesam")
        val sam = "@spacesam:localhost"
        // Eve exists only to be invited to the DM below.
        val eve = Homeserver.issue("spaceeve", "Phone").userId
        fun room(name: String, isSpace: Boolean = false, isDirect: Boolean = false) = Homeserver.createRoom(
            sam, name, null, isDirect = isDirect, isPublic = false, isSpace = isSpace, alias = null,
            invite = if (isDirect) listOf(eve) else emptyList(),
        )
        val space = room("Guild", isSpace = true)
        val rooms = listOf("Tavern", "Forge", "Library").associateWith { room(it) }
        // The DM and the second space are created so the add dialog can be checked to leave them
        // out.
        room("Eve", isDirect = true)
        room("Other space", isSpace = true)
        listOf("Tavern", "Forge").forEach {
            // Only Tavern and Forge become children of the space, each through an m.space.child
            // state event keyed by the child's room id.
            Homeserver.setRoomState(space, "m.space.child", rooms.getValue(it), """{"via":["localhost"]}""")
        }
        settle()

        // The space is opened through the app's navigation node instead of a tap; the !! fails the
        // test if the node is not found.
        activity.findNode<LoggedInFlowNode>()!!.openRoom(RoomId(space))
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Guild", "Tavern", "Forge")))
        assertFalse(texts().toString(), "Library" in texts())

        step { tap("⋮") }
        step { tap("Manage rooms") }
        // Remove with no room picked is disabled: no dialog opens.
        step { tap("Remove") }
        // Remove does nothing with nothing picked, so the manage screen still shows "0 rooms
        // selected".
        assertTrue(texts().toString(), "0 rooms selected" in texts())
        step { tap("Tavern") }
        step { tap("Forge") }
        step { tap("Remove") }
        // The dialog names the count (2) and the space.
        assertTrue(texts().toString(), "Remove 2 rooms from Guild?" in texts())
        step { tap("Remove") }
        // With both children removed the space shows its empty text.
        assertTrue(texts().toString(), "No rooms in this space yet" in texts())

        step { tap("Add existing rooms") }
        // Joined rooms only: the DM and the spaces are not offered; the removed rooms are again.
        assertEquals(listOf("Add rooms", "Cancel", "Save", "Tavern", "Forge", "Library").sorted(), texts().sorted())
        step { tap("Library") }
        step { tap("Save") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Guild", "Library")))
        // Removed children keep an m.space.child entry whose content is "{}", so only entries with
        // other content count as children: here only Library.
        assertEquals(listOf(rooms.getValue("Library")), Homeserver.stateKeys(space, "m.space.child").filter {
            Homeserver.roomState(space, "m.space.child", it) != "{}"
        })
        close()
    }
}
