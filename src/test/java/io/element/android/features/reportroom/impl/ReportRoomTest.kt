/*
 * Runs the whole app against the homeserver stub. Bob invites ann, ann accepts and opens the
 * room's details, then reports the room from its menu. The test checks that no report reaches
 * Homeserver.roomReports without a reason, and that the first report leaves her joined. A second
 * report with "Leave the room too" adds another report and sets her membership to leave.
 */
package io.element.android.features.reportroom.impl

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
import stubs.homeserver.roomReports

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ReportRoomTest {
    @Test
    fun `room details' menu reports the room with a reason, and leaves it when asked`() = withApp { server ->
        Homeserver.issue("rr_bob", "phone")
        register(server, "rr_ann")
        val roomId = Homeserver.createRoom("@rr_bob:localhost", "Flea market", null, false, false, false, null, listOf("@rr_ann:localhost"))
        settle()
        step { tap("Accept") }
        // The room name is tapped twice: once in the room list to open the chat, then in the
        // chat's header to open the details.
        step { tap("Flea market") }
        step { tap("Flea market") }
        step { tap("More options") }
        step { tap("Report room") }
        // Without a reason Report sends nothing.
        step { tap("Report") }
        // This is checked before any reason is typed, so a report sent with an empty reason would
        // fail here.
        assertTrue(Homeserver.roomReports.none { it.roomId == roomId })
        step { type("Reason", "Selling fakes") }
        step { tap("Report") }
        val report = Homeserver.roomReports.single { it.roomId == roomId }
        assertEquals(listOf("@rr_ann:localhost", "Selling fakes"), listOf(report.reporter, report.reason))
        assertEquals("join", Homeserver.membership(roomId, "@rr_ann:localhost"))
        // Sent, the screen goes back to the details; a second report leaves the room too.
        step { tap("More options") }
        step { tap("Report room") }
        step { type("Reason", "Still selling fakes") }
        step { tap("Leave the room too") }
        step { tap("Report") }
        // 2 counts the first report, which stays, plus the one just sent.
        assertEquals(2, Homeserver.roomReports.count { it.roomId == roomId })
        assertEquals("leave", Homeserver.membership(roomId, "@rr_ann:localhost"))
        close()
    }
}
