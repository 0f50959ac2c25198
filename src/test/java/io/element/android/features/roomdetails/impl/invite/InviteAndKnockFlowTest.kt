/*
 * In a room whose join rule is knock, ann opens the details. She searches for users to invite,
 * sees bob marked as already a member, and invites cat. She then accepts one pending knock and
 * declines the other. The results are checked as memberships on the homeserver stub, and the
 * requests screen must end up empty.
 */
package io.element.android.features.roomdetails.impl.invite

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
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class InviteAndKnockFlowTest {
    @Test
    fun `the details invite a found user, show members as such, and accept one knock and decline another`() = withApp { server ->
        Homeserver.issue("ik_bob", "phone")
        Homeserver.issue("ik_cat", "phone")
        register(server, "ik_ann")
        val roomId = Homeserver.createRoom("@ik_bob:localhost", "Knock club", null, false, false, false, null, listOf("@ik_ann:localhost"))
        // The join rule is set to knock before the knocks, since Matrix only lets users knock on
        // rooms with that rule.
        Homeserver.setRoomState(roomId, "m.room.join_rules", "", """{"join_rule":"knock"}""")
        Homeserver.issue("ik_dan", "phone")
        Homeserver.issue("ik_eve", "phone")
        Homeserver.knock(roomId, "@ik_dan:localhost", null)
        Homeserver.knock(roomId, "@ik_eve:localhost", null)
        settle()
        step { tap("Accept") }
        step { tap("Knock club") }
        step { tap("Knock club") }
        step { tap("Invite people") }
        step { type("Search for someone", "ik_bob") }
        // Bob created the room, so searching for him shows him as already a member.
        assertTrue(texts().toString(), "Already a member" in texts())
        step { type("Search for someone", "ik_cat") }
        step { tap("@ik_cat:localhost") }
        step { tap("Invite") }
        assertEquals("invite", Homeserver.membership(roomId, "@ik_cat:localhost"))
        step { tap("Requests to join") }
        // Accept and Decline each act on whichever request the screen offers, so which user ends
        // up where is not fixed.
        step { tap("Accept") }
        step { tap("Decline") }
        // Sorting makes the check order-free: one knocker must be invited (accepted) and the other
        // must have left (declined).
        val answered = listOf("@ik_dan:localhost", "@ik_eve:localhost").map { Homeserver.membership(roomId, it) }.sortedBy { it }
        assertEquals(listOf("invite", "leave"), answered)
        assertTrue(texts().toString(), "No pending requests to join" in texts())
        step { back() }
        step { back() }
        close()
    }
}
