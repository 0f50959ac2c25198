/*
 * Walks the app UI against a stub homeserver to test room copy protection end to end. The room's
 * admin flips the setting from the room details, which writes a room state event. While it is on,
 * the message menu drops Copy, Forward and Share and the window gets FLAG_SECURE; turned off, both
 * come back. In a second room where she can't post, the details screen doesn't offer the setting.
 */
package io.element.android.libraries.matrix.ui.protection

import android.view.WindowManager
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
class CopyProtectionFlowTest {
    @Test
    fun `copy protection turned on by the channel admin takes copy, forward and share from the message menu and secures the window, off brings them back, and a member who may not post is not offered it`() = withApp { server ->
        fun secure() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        Homeserver.issue("cp_bob", "phone")
        register(server, "cp_ann")
        val channel = Homeserver.createRoom("@cp_ann:localhost", "Notes", null, false, false, false, null, listOf("@cp_bob:localhost"))
        Homeserver.join(channel, "@cp_bob:localhost")
        // Only the creator has power 100 and posting needs 50, so she is the only one who can post
        // in the room.
        Homeserver.setRoomState(channel, "m.room.power_levels", "", """{"users":{"@cp_ann:localhost":100},"events_default":50}""")
        Homeserver.sendEvent(channel, "@cp_ann:localhost", "m.room.message", """{"msgtype":"m.text","body":"Plan at dawn"}""")
        settle()
        // Opens the room; toggle then taps its title again to reach the details.
        step { tap("Notes") }
        // Flips the protection switch from the details screen and goes back to the timeline.
        // Before the tap and again after it, it waits up to about two seconds, in 50 ms steps, for
        // the Re-check button.
        fun toggle() {
            step { tap("Notes") }
            // The switch takes taps once the room's protection has been read (the re-check button shows then).
            repeat(40) { if ("Re-check" !in texts()) { Thread.sleep(50); settle() } }
            step { tap("Restrict saving content") }
            repeat(40) { if ("Re-check" !in texts()) { Thread.sleep(50); settle() } }
            step { back() }
        }
        val shared = listOf("Copy", "Forward", "Share")

        toggle()
        // The state event is read straight from the stub homeserver, not from the UI.
        assertEquals("""{"enabled":true}""", Homeserver.roomState(channel, "example.larpgram.content_protection", ""))
        // Long-pressing the message opens its menu, where the window flags and the offered actions
        // are checked.
        step { hold("Plan at dawn") }
        assertTrue(secure())
        // Reply is still there, so the menu did open while all three sharing actions are hidden;
        // the text list is printed if this fails.
        assertTrue(texts().toString(), "Reply" in texts() && shared.none { it in texts() })
        step { back() }

        toggle()
        assertEquals("""{"enabled":false}""", Homeserver.roomState(channel, "example.larpgram.content_protection", ""))
        step { hold("Plan at dawn") }
        assertFalse(secure())
        assertTrue(texts().toString(), texts().containsAll(shared))
        step { back() }
        step { back() }

        // In a channel where she may not post, the setting isn't offered to her.
        val wire = Homeserver.createRoom("@cp_bob:localhost", "Wire", null, false, false, false, null, listOf("@cp_ann:localhost"))
        // Here the other user owns the room, so the signed-in user has power 0, below
        // events_default 50.
        Homeserver.setRoomState(wire, "m.room.power_levels", "", """{"users":{"@cp_bob:localhost":100},"events_default":50}""")
        Homeserver.join(wire, "@cp_ann:localhost")
        settle()
        step { tap("Wire") }
        step { tap("Wire") }
        // A fixed wait of about a second, since the check is for something that should not appear.
        repeat(20) { Thread.sleep(50); settle() }
        // Subscribers shows the details screen has loaded, so the missing switch is not just a
        // slow render.
        assertTrue(texts().toString(), "Subscribers" in texts() && "Restrict saving content" !in texts())
        close()
    }
}
