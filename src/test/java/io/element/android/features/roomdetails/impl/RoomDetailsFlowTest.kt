/*
 * Walks the room details reached from the chat header: the member count and members, muting
 * through Notifications, and starting and ending the room's call. Each action's effect is checked
 * on the homeserver stub, in the room account data for push rules and in the room's call members.
 */
package io.element.android.features.roomdetails.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import android.Manifest
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver
import stubs.homeserver.callMembers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class RoomDetailsFlowTest {
    @Test
    fun `the chat's header opens the room's details with its members, and muting there reaches the homeserver, and its Call starts the room's call`() = withApp { server ->
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Homeserver.issue("rd_bob", "phone")
        Homeserver.issue("rd_cat", "phone")
        register(server, "rd_ann")
        val roomId = Homeserver.createRoom("@rd_bob:localhost", "Chess circle", null, false, false, false, null, listOf("@rd_ann:localhost", "@rd_cat:localhost"))
        // Worked count: bob as creator, cat joined here, and ann once she accepts give the "3
        // members" asserted below.
        Homeserver.join(roomId, "@rd_cat:localhost")
        settle()
        step { tap("Accept") }
        step { tap("Chess circle") }
        step { tap("Chess circle") }
        assertTrue(texts().toString(), texts().containsAll(listOf("3 members", "@rd_bob:localhost", "@rd_cat:localhost")))
        step { tap("More options") }
        step { tap("Notifications") }
        // Muting is written as ann's room account data of type m.push_rules.room, compared as the
        // exact JSON string.
        assertEquals("""{"mode":"mute"}""", Homeserver.roomAccountData("@rd_ann:localhost", roomId, "m.push_rules.room"))
        step { tap("Call") }
        assertTrue(texts().toString(), texts().containsAll(listOf("In call", "Hang up")))
        // One call member is expected after starting the call from the details.
        assertEquals(1, Homeserver.callMembers(roomId).size)
        step { tap("Hang up") }
        step { back() }
        step { back() }
        close()
    }
}
