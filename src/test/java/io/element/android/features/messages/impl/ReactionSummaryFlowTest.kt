/*
 * Checks the reaction summary opened by holding a reaction chip. Two members react with the same
 * emoji to one message. The summary must then show a chip with the count 2 and list both reactors:
 * the one without a display name by user ID, and the other by the display name.
 */
package io.element.android.features.messages.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver
import stubs.homeserver.react

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ReactionSummaryFlowTest {
    @Test
    fun `a long press on a reaction chip lists who reacted with it, by name when they have one`() = withApp { server ->
        Homeserver.issue("rs_bob", "phone")
        Homeserver.issue("rs_cat", "phone")
        // Only the second reactor gets a display name, so both ways of naming appear in one list.
        Homeserver.setProfileField("@rs_cat:localhost", "displayname", "Cat Ray")
        register(server, "rs_ann")
        val bob = "@rs_bob:localhost"
        val roomId = Homeserver.createRoom(bob, "Tea room", null, false, false, false, null, listOf("@rs_ann:localhost", "@rs_cat:localhost"))
        // The second reactor joins the room before reacting.
        Homeserver.join(roomId, "@rs_cat:localhost")
        val event = Homeserver.sendEvent(roomId, bob, "m.room.message", """{"msgtype":"m.text","body":"Tea at five"}""")
        Homeserver.react(roomId, bob, event, "🍵")
        Homeserver.react(roomId, "@rs_cat:localhost", event, "🍵")
        settle()
        step { tap("Accept") }
        step { tap("Tea room") }
        step { hold("🍵") }
        // The summary must hold the emoji with its count, the first reactor's user ID and the
        // second reactor's display name.
        assertTrue(texts().toString(), texts().containsAll(listOf("🍵 2", bob, "Cat Ray")))
        step { back() }
        close()
    }
}
