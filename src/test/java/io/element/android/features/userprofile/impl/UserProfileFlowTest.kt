/*
 * Three withApp flows open another member's profile from a room and check both the screen text and
 * the homeserver state. Each flow issues the other user, registers ours, and creates the room with
 * Homeserver.createRoom. It then taps the room name twice, first in the room list and then inside
 * the room, and finally taps the member's user id. The flows cover blocking and messaging, a call
 * in an existing DM, and the identity-reset banner.
 */
package io.element.android.features.userprofile.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver
import stubs.homeserver.callMembers
import stubs.homeserver.resetIdentity
import stubs.homeserver.verifiedMasterKey
import stubs.homeserver.verifyIdentity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class UserProfileFlowTest {
    @Test
    fun `a member's row opens their profile, blocking ignores them on the homeserver and Message opens a new DM`() = withApp { server ->
        Homeserver.issue("up_bob", "phone")
        register(server, "up_ann")
        // Ann is only invited, so the flow taps Accept before opening the room.
        val roomId = Homeserver.createRoom("@up_bob:localhost", "Tea club", null, false, false, false, null, listOf("@up_ann:localhost"))
        Homeserver.sendEvent(roomId, "@up_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"Hi"}""")
        settle()
        step { tap("Accept") }
        step { tap("Tea club") }
        step { tap("Tea club") }
        step { tap("@up_bob:localhost") }
        assertTrue(texts().toString(), texts().containsAll(listOf("@up_bob", "last seen recently", "Message", "Block user")))
        step { tap("Block user") }
        step { tap("Block") }
        // Blocking writes Bob into Ann's m.ignored_user_list account data; orEmpty turns missing
        // data into a failed check instead of an exception.
        assertTrue(Homeserver.accountData("@up_ann:localhost", "m.ignored_user_list").orEmpty().contains("@up_bob:localhost"))
        assertTrue(texts().toString(), "Unblock user" in texts())
        step { tap("Message") }
        // Message creates a DM recorded for Bob in Ann's m.direct account data.
        assertTrue(Homeserver.accountData("@up_ann:localhost", "m.direct").orEmpty().contains("@up_bob:localhost"))
        close()
    }

    @Test
    fun `with a DM, a member's profile shows Call, which starts the call in their DM`() = withApp { server ->
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Homeserver.issue("uc_bob", "phone")
        register(server, "uc_ann")
        // An unnamed room from Bob that Ann joins; the call must land here and not in Film club.
        val dmId = Homeserver.createRoom("@uc_bob:localhost", null, null, true, false, false, null, listOf("@uc_ann:localhost"))
        Homeserver.join(dmId, "@uc_ann:localhost")
        val roomId = Homeserver.createRoom("@uc_bob:localhost", "Film club", null, false, false, false, null, listOf("@uc_ann:localhost"))
        Homeserver.join(roomId, "@uc_ann:localhost")
        settle()
        step { tap("Film club") }
        step { tap("Film club") }
        step { tap("@uc_bob:localhost") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Message", "Call", "Video")))
        step { tap("Call") }
        assertTrue(texts().toString(), texts().containsAll(listOf("In call", "Hang up")))
        // Exactly one call member in the DM means our device joined it.
        assertEquals(1, Homeserver.callMembers(dmId).size)
        step { tap("Hang up") }
        close()
    }

    @Test
    fun `a verified user who reset their identity shows the banner until we withdraw our verification`() = withApp { server ->
        Homeserver.issue("uv_bob", "phone")
        register(server, "uv_ann")
        // Ann verifies Bob, then Bob resets his identity, so his current identity no longer
        // matches the one Ann verified.
        Homeserver.verifyIdentity("@uv_ann:localhost", "@uv_bob:localhost")
        Homeserver.resetIdentity("@uv_bob:localhost")
        val roomId = Homeserver.createRoom("@uv_bob:localhost", "Chess club", null, false, false, false, null, listOf("@uv_ann:localhost"))
        Homeserver.join(roomId, "@uv_ann:localhost")
        settle()
        step { tap("Chess club") }
        step { tap("Chess club") }
        step { tap("@uv_bob:localhost") }
        assertTrue(texts().toString(), texts().containsAll(listOf("@uv_bob:localhost's identity was reset.", "Withdraw verification")))
        step { tap("Withdraw verification") }
        assertTrue(texts().toString(), "Withdraw verification" !in texts())
        // Withdrawing removes the master key Ann had stored as verified for Bob.
        assertEquals(null, Homeserver.verifiedMasterKey("@uv_ann:localhost", "@uv_bob:localhost"))
        close()
    }
}
