/*
 * Drives the join-room flow end to end under Robolectric. An owner creates two aliased rooms, and
 * the registered user jr_amy opens each by alias through the logged-in flow node. After each step
 * the test checks both the screen texts and the homeserver's membership record. Guild gets a knock
 * join rule, so its preview offers a request with an optional message. Secret keeps the rules
 * createRoom gave it, and its preview refuses to show.
 */
package io.element.android.features.joinroom.impl

import io.element.android.appnav.LoggedInFlowNode
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.tests.Screen
import io.element.android.tests.findNode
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
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class JoinRoomFlowTest {
    @Test
    fun `a knock room's preview sends a request with a message, shows it sent, withdraws it, while an invite-only room can't be previewed`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            Homeserver.issue("jr_owner", "phone")
            val guildId = Homeserver.createRoom("@jr_owner:localhost", "Guild", "Members only", false, false, false, "#jr_guild:localhost", emptyList())
            // Switching Guild to knock is what puts the request-to-join form on its preview.
            Homeserver.setRoomState(guildId, "m.room.join_rules", "", """{"join_rule":"knock"}""")
            Homeserver.createRoom("@jr_owner:localhost", "Secret", null, false, false, false, "#jr_secret:localhost", emptyList())
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val screen = Screen(activity).also { it.settle() }
            screen.register(server, "jr_amy")
            // Found in the live node tree so rooms can be opened by alias without tapping through
            // the UI; the !! fails at once if no logged-in flow exists.
            val loggedIn = activity.findNode<LoggedInFlowNode>()!!

            loggedIn.navigateToRoom(RoomIdOrAlias.Alias(RoomAlias("#jr_secret:localhost")))
            screen.settle()
            assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith("This room can't be previewed") })
            // Leaves the refused preview before opening the next room, so both navigations start
            // from the same place.
            screen.step { back() }

            loggedIn.navigateToRoom(RoomIdOrAlias.Alias(RoomAlias("#jr_guild:localhost")))
            screen.settle()
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Guild", "Members only", "1 member", "Send request to join")))
            screen.type("Message (optional)", "Hi, it's Amy")
            screen.step { tap("Send request to join") }
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Request to join sent", "Cancel request")))
            // The server must agree with the screen: the knock is recorded as membership and the
            // typed message travels in the member state event.
            assertEquals("knock", Homeserver.membership(guildId, "@jr_amy:localhost"))
            assertTrue(Homeserver.roomState(guildId, "m.room.member", "@jr_amy:localhost")!!.contains("Hi, it's Amy"))

            screen.step { tap("Cancel request") }
            // Withdrawing turns the knock into leave, and the form returns ready to send again.
            assertEquals("leave", Homeserver.membership(guildId, "@jr_amy:localhost"))
            assertTrue(screen.texts().toString(), "Send request to join" in screen.texts())
            // Back on the home: a frame the preview still waits for would be lost with this test.
            screen.step { back() }
            assertTrue(screen.texts().toString(), "No chats yet" in screen.texts())
            screen.close()
        } finally {
            server.stop()
        }
    }
}
