/*
 * Checks that a permalink naming a room alias opens the join flow for that room instead of moving
 * the current timeline. The owner makes a second room that carries the alias and invites nobody,
 * then posts a link to that alias in a room shared with the user.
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class RoomLinkFlowTest {
    @Test
    fun `a permalink to another room's alias in a message opens that room's join flow`() = withApp { server ->
        Homeserver.issue("rl_bob", "phone")
        register(server, "rl_ann")
        val bob = "@rl_bob:localhost"
        // Unlike the other createRoom calls, this one sets the second flag and an alias and
        // invites nobody, so the user can reach it only through the link.
        Homeserver.createRoom(bob, "Guild", null, false, true, false, "#rl_guild:localhost", emptyList())
        val roomId = Homeserver.createRoom(bob, "Book club", null, false, false, false, null, listOf("@rl_ann:localhost"))
        val link = "https://matrix.to/#/#rl_guild:localhost"
        Homeserver.sendEvent(roomId, bob, "m.room.message", """{"msgtype":"m.text","body":"$link"}""")
        settle()
        step { tap("Accept") }
        step { tap("Book club") }
        // Join room must be absent before the tap, so its later appearance can only come from the
        // link.
        assertTrue(textsInView().toString(), "Join room" !in textsInView())
        step { tap(link) }
        assertTrue(texts().toString(), texts().containsAll(listOf("Guild", "Join room")))
        step { back() }
        close()
    }
}
