/*
 * Two flows over a room's m.room.power_levels state in the homeserver stub. In the first, ann is
 * the room's creator: she makes bob a moderator and lets moderators invite, and the raw
 * power-levels JSON is read back to check the numbers written. In the second, bob owns the room.
 * The test rewrites the power levels on the server and settles, to check that the "Roles and
 * permissions" row appears only once ann's power is high enough.
 */
package io.element.android.features.rolesandpermissions.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
class RolesAndPermissionsFlowTest {
    /**
     * Parses the room's current power-levels content (empty state key) as a JSON object; the !!
     * fails the test at once if the room has no such state.
     */
    private fun powerLevels(roomId: String) = Json.parseToJsonElement(Homeserver.roomState(roomId, "m.room.power_levels", "")!!).jsonObject

    @Test
    fun `an admin makes a member a moderator and lets moderators invite, written to the room's power levels`() = withApp { server ->
        Homeserver.issue("rp_bob", "phone")
        register(server, "rp_ann")
        val roomId = Homeserver.createRoom("@rp_ann:localhost", "Guild hall", null, false, false, false, null, listOf("@rp_bob:localhost"))
        // Bob is joined server-side before settle(), so the app syncs him as a joined member of
        // the room.
        Homeserver.join(roomId, "@rp_bob:localhost")
        settle()
        step { tap("Guild hall") }
        step { tap("Guild hall") }
        step { tap("Roles and permissions") }
        step { tap("Moderators") }
        step { tap("@rp_bob:localhost") }
        step { tap("Save") }
        // The moderator role is written as power 50 under "users"; the primitive's content is
        // compared as the string "50".
        assertEquals("50", powerLevels(roomId)["users"]!!.jsonObject["@rp_bob:localhost"]!!.jsonPrimitive.content)
        // Back on the roles screen, which counts him now.
        assertTrue(texts().toString(), texts().containsAll(listOf("Admins", "Moderators", "Permissions")))
        step { tap("Permissions") }
        step { tap("Invite people") }
        step { tap("Moderators") }
        step { tap("Save") }
        // The "invite" level is set to 50, the same level the moderator role was given above.
        assertEquals("50", powerLevels(roomId)["invite"]!!.jsonPrimitive.content)
        close()
    }

    @Test
    fun `the roles row shows only to a member who may change the power levels`() = withApp { server ->
        Homeserver.issue("rq_bob", "phone")
        register(server, "rq_ann")
        val roomId = Homeserver.createRoom("@rq_bob:localhost", "Market", null, false, false, false, null, listOf("@rq_ann:localhost"))
        settle()
        step { tap("Accept") }
        step { tap("Market") }
        step { tap("Market") }
        assertFalse(texts().toString(), "Roles and permissions" in texts())
        // Made a moderator, she reaches the power m.room.power_levels asks (state_default, 50).
        Homeserver.setRoomState(roomId, "m.room.power_levels", "", """{"users":{"@rq_bob:localhost":100,"@rq_ann:localhost":50}}""")
        // Lets the app sync the new power levels before the row is looked for again.
        settle()
        assertTrue(texts().toString(), "Roles and permissions" in texts())
        close()
    }
}
