package io.element.android.libraries.matrix.ui.protection

import android.view.WindowManager
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class CopyProtectionFlowTest {
    @Test
    fun `the channel's admin turns copy protection on, and copy, forward and share leave the message menu while the window is secure, and off brings them back`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val screen = Screen(activity).also { it.settle() }
            fun secure() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
            with(screen) {
                Homeserver.issue("cp_bob", "phone")
                register(server, "cp_ann")
                val channel = Homeserver.createRoom("@cp_ann:localhost", "Notes", null, false, false, false, null, listOf("@cp_bob:localhost"))
                Homeserver.join(channel, "@cp_bob:localhost")
                Homeserver.setRoomState(channel, "m.room.power_levels", "", """{"users":{"@cp_ann:localhost":100},"events_default":50}""")
                Homeserver.sendEvent(channel, "@cp_ann:localhost", "m.room.message", """{"msgtype":"m.text","body":"Plan at dawn"}""")
                settle()
                step { tap("Notes") }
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
                assertEquals("""{"enabled":true}""", Homeserver.roomState(channel, "example.larpgram.content_protection", ""))
                step { hold("Plan at dawn") }
                assertTrue(secure())
                assertTrue(texts().toString(), "Reply" in texts() && shared.none { it in texts() })
                step { back() }

                toggle()
                assertEquals("""{"enabled":false}""", Homeserver.roomState(channel, "example.larpgram.content_protection", ""))
                step { hold("Plan at dawn") }
                assertFalse(secure())
                assertTrue(texts().toString(), texts().containsAll(shared))
                close()
            }
        } finally {
            server.stop()
        }
    }
}
