/*
 * Bob owns a room where only he may post, with ann, cat and dan invited and cat joined. The
 * details show it as a channel with a Subscribers row. The list there must name the joined members
 * and show dan under Invited, and tapping cat must open his profile.
 */
package io.element.android.features.roomdetails.impl.members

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
class RoomMemberListFlowTest {
    @Test
    fun `a channel's subscribers row lists its joined and invited members, and a tap opens a member's profile`() = withApp { server ->
        Homeserver.issue("ml_bob", "phone")
        Homeserver.issue("ml_cat", "phone")
        Homeserver.issue("ml_dan", "phone")
        register(server, "ml_ann")
        val users = listOf("@ml_ann:localhost", "@ml_cat:localhost", "@ml_dan:localhost")
        val roomId = Homeserver.createRoom("@ml_bob:localhost", "Daily news", null, false, false, false, null, users)
        // events_default 50 leaves only bob (100) able to post, which the test expects to make the
        // room a channel with a "Subscribers" row.
        Homeserver.setRoomState(roomId, "m.room.power_levels", "", """{"users":{"@ml_bob:localhost":100},"events_default":50}""")
        // Cat joins, ann joins by accepting below, and dan stays invited, so he is listed under
        // "Invited".
        Homeserver.join(roomId, "@ml_cat:localhost")
        settle()
        step { tap("Accept") }
        step { tap("Daily news") }
        step { tap("Daily news") }
        step { tap("Subscribers") }
        assertTrue(texts().toString(), texts().containsAll(listOf("@ml_bob:localhost", "@ml_cat:localhost", "@ml_ann:localhost", "Invited", "@ml_dan:localhost")))
        step { tap("@ml_cat:localhost") }
        // The profile shows cat's user id up to the colon and a Message action.
        assertTrue(texts().toString(), texts().containsAll(listOf("@ml_cat", "Message")))
        close()
    }
}
