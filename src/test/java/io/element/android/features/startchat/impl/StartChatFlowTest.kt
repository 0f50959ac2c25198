/*
 * Drives the start-chat screen end to end under Robolectric on a 360x800 dp screen, against a
 * local AccountServer and the Homeserver object, and checks most outcomes on the homeserver rather
 * than only on screen. One test runs three passes in a fixed order: a directory search that starts
 * a DM, a multi-pick group creation, and a join by room alias. Each pass re-enters through
 * LoggedInFlowNode.navigateToStartChat and settles before its first step. The account server is
 * stopped in the finally block, so a failed assertion still frees its port.
 */
package io.element.android.features.startchat.impl

import io.element.android.appnav.LoggedInFlowNode
import io.element.android.tests.Screen
import io.element.android.tests.findNode
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
class StartChatFlowTest {
    @Test
    fun `a user found in the directory starts a DM, several picked make a group, an alias opens the room's preview`() {
        val server = AccountServer()
        server.start()
        // Points the app's account calls at this server's port; it is set before MainActivity is
        // built below.
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            // Both seeded users share the prefix sc_b, so the search for "sc_b" matches both of
            // them.
            Homeserver.issue("sc_bob", "phone")
            // Only Bob gets a display name, so he is listed as "Bob Stone" while Bella is listed
            // by her full user id.
            Homeserver.setProfileField("@sc_bob:localhost", "displayname", "Bob Stone")
            Homeserver.issue("sc_bella", "phone")
            // Bob creates the club under the alias #sc_club:localhost; its id is kept to check
            // Amy's membership after the join at the end.
            val clubId = Homeserver.createRoom("@sc_bob:localhost", "Chess club", null, false, true, false, "#sc_club:localhost", emptyList())
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val screen = Screen(activity).also { it.settle() }
            screen.register(server, "sc_amy")
            // The node only exists once registration has reached the logged-in flow; the !! fails
            // the test otherwise.
            val loggedIn = activity.findNode<LoggedInFlowNode>()!!

            loggedIn.navigateToStartChat()
            screen.settle()
            screen.step { type("Search for someone", "nobody-at-all") }
            assertTrue(screen.texts().toString(), "No results" in screen.texts())
            screen.step { type("Search for someone", "sc_b") }
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Bob Stone", "@sc_bella:localhost")))
            screen.step { tap("Bob Stone") }
            // The DM is made: Bob is invited to it, and it is ours with him (m.direct).
            val direct = Json.parseToJsonElement(Homeserver.accountData("@sc_amy:localhost", "m.direct")!!).jsonObject
            // m.direct maps each peer to a list of room ids, and single() requires exactly one DM
            // with Bob.
            val dmId = direct["@sc_bob:localhost"]!!.jsonArray.single().jsonPrimitive.content
            assertEquals("invite", Homeserver.membership(dmId, "@sc_bob:localhost"))
            // Once the DM is open the start-chat screen is gone, so its "New group" entry must not
            // be visible.
            assertTrue(screen.texts().toString(), "New group" !in screen.texts())

            loggedIn.navigateToStartChat()
            screen.settle()
            screen.step { tap("New group") }
            screen.type("Group name", "Trip")
            screen.step { type("Search for someone", "sc_b") }
            screen.step { tap("Bob Stone") }
            screen.step { tap("@sc_bella:localhost") }
            screen.step { tap("Create") }
            // The group is found among Amy's rooms by an m.room.name state containing "Trip";
            // single() fails on zero or several matches.
            val tripId = Homeserver.roomsOf("@sc_amy:localhost").single { Homeserver.roomState(it, "m.room.name", "")?.contains("Trip") == true }
            // Sorted, so the order of the picks does not matter; both users are invited and
            // neither has joined.
            assertEquals(listOf("@sc_bella:localhost", "@sc_bob:localhost"), Homeserver.members(tripId, "invite").sorted())

            loggedIn.navigateToStartChat()
            screen.settle()
            screen.step { tap("Join room by address") }
            // A plain name without the alias form is refused as an address.
            screen.type("Room address", "chess club")
            screen.step { tap("Continue") }
            assertTrue(screen.texts().toString(), "Not a valid address" in screen.texts())
            // This alias is well formed, but no room carries it.
            screen.type("Room address", "#sc_nowhere:localhost")
            screen.step { tap("Continue") }
            assertTrue(screen.texts().toString(), "No room found with this address" in screen.texts())
            screen.type("Room address", "#sc_club:localhost")
            screen.step { tap("Continue") }
            // The preview shows the room's name and a Join button before any membership exists.
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Chess club", "Join room")))
            screen.step { tap("Join room") }
            assertEquals("join", Homeserver.membership(clubId, "@sc_amy:localhost"))
            screen.close()
        } finally {
            server.stop()
        }
    }
}
