/*
 * Creates, answers and ends a poll between two accounts. pf_bob creates a room on the stub
 * homeserver and invites pf_ann, who registers in the app, accepts and builds the poll in the
 * chat. pf_bob's vote goes straight to the homeserver.
 */
package io.element.android.features.poll.impl.create

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.gallarel.rustcomponents.sdk.votePoll
import org.junit.Assert.assertEquals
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
class CreatePollFlowTest {
    @Test
    fun `a poll needs two answers, created from the chat our vote and the other member's count and show as final results once ended`() = withApp { server ->
        Homeserver.issue("pf_bob", "phone")
        register(server, "pf_ann")
        // pf_bob owns the room and pf_ann is its one invitee, which is why Accept appears after
        // settle.
        val roomId = Homeserver.createRoom("@pf_bob:localhost", "Tea room", null, false, false, false, null, listOf("@pf_ann:localhost"))
        settle()
        step { tap("Accept") }
        step { tap("Tea room") }
        step { tap("Poll") }
        type("Question or topic", "Tea or coffee?")
        type("Option 1", "Tea")
        // One answer only: Create does nothing.
        step { tap("Create") }
        // With one answer filled, the creation screen stays open.
        assertTrue(texts().toString(), "Create poll" in texts())
        type("Option 2", "Coffee")
        step { tap("Create") }
        step { tap("Tea") }
        // Bob votes for the other answer through the homeserver, so the poll holds one vote per
        // member.
        Homeserver.votePoll(roomId, "@pf_bob:localhost", "Coffee")
        step { tap("End poll") }
        step { tap("OK") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Tea or coffee?", "Final results based on 2 votes")))
        // The room log must hold the start, both responses and the end, in that order.
        assertEquals(listOf("m.poll.start", "m.poll.response", "m.poll.response", "m.poll.end"), Homeserver.events(roomId).map { it.type })
        step { back() }
        close()
    }
}
