/*
 * Reports a room from the home chat list's long-press menu against a stub account server and the
 * homeserver stub. Leaving the report screen with back must drop the Reason field and land on
 * Chats. Sending the report must store one report with the typed reason for that room and also
 * return to the home.
 */
package io.element.android.features.home.impl

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver
import stubs.homeserver.roomReports

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class HomeReportRoomTest {
    @Test
    fun `a chat's context menu reports the room, and back or a sent report returns to the home`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            // The activity is built only after the base URL property is set, and the property is
            // cleared in finally so later tests do not inherit this server.
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            with(screen) {
                register(server, "hr_ivy")
                val roomId = Homeserver.createRoom("@hr_ivy:localhost", "Bazaar", null, false, false, false, null, emptyList())
                settle()
                step { hold("Bazaar") }
                step { tap("Report room") }
                step { back() }
                assertTrue(texts().toString(), "Chats" in texts() && "Reason" !in texts())
                step { hold("Bazaar") }
                step { tap("Report room") }
                step { type("Reason", "Spam") }
                step { tap("Report") }
                // single throws unless exactly one stored report names this room.
                assertEquals("Spam", Homeserver.roomReports.single { it.roomId == roomId }.reason)
                assertTrue(texts().toString(), "Bazaar" in texts() && "Reason" !in texts())
                close()
            }
        } finally {
            System.clearProperty("larpgram.account.baseUrl")
            server.stop()
        }
    }
}
