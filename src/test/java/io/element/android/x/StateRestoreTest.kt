/*
 * Checks that an open room and an open space survive the activity being recreated. Each test gets
 * a server and an activity controller from withActivity. It creates rooms on the Homeserver, opens
 * the room or space and then calls recreate. recreate saves the activity's state, parcels it and
 * recreates the activity. Each test then asserts that no error was raised and that the same names
 * and messages are shown again.
 */
package io.element.android.x

import android.os.Bundle
import android.os.Parcel
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.tests.Screen
import io.element.android.tests.findNode
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class StateRestoreTest {
    @Test
    fun `an open room is saved with the activity and shown again when it is recreated`() {
        withActivity { server, controller ->
            Homeserver.issue("sr_bob", "phone")
            register(server, "sr_ann")
            // The arguments are the name, no topic, not direct, not public, not a space and no
            // alias, with sr_ann invited; the invite is what the Accept tap answers.
            val roomId = Homeserver.createRoom("@sr_bob:localhost", "Saved room", null, false, false, false, null, listOf("@sr_ann:localhost"))
            Homeserver.sendEvent(roomId, "@sr_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"Still here"}""")
            settle()
            step { tap("Accept") }
            // The room is opened from the list before the state is saved, so the saved state holds
            // the open room.
            step { tap("Saved room") }
            val restored = recreate(controller)
            assertTrue(restored.texts().toString(), restored.texts().containsAll(listOf("Saved room", "Still here")))
            restored.close()
        }
    }

    @Test
    fun `an open space is saved with the activity and shown again when it is recreated`() {
        withActivity { server, controller ->
            register(server, "sr_sam")
            // The same flags as a room, but with isSpace true; the hall is a plain room created
            // next.
            val space = Homeserver.createRoom("@sr_sam:localhost", "Saved guild", null, false, false, true, null, emptyList())
            val hall = Homeserver.createRoom("@sr_sam:localhost", "Guild hall", null, false, false, false, null, emptyList())
            // The state key of an m.space.child event is the child room's id, which links the hall
            // into the space.
            Homeserver.setRoomState(space, "m.space.child", hall, """{"via":["localhost"]}""")
            settle()
            // The space is opened by calling the flow node directly; !! fails the test if no
            // LoggedInFlowNode is found.
            activity.findNode<LoggedInFlowNode>()!!.openRoom(RoomId(space))
            settle()
            val restored = recreate(controller)
            assertTrue(restored.texts().toString(), restored.texts().containsAll(listOf("Saved guild", "Guild hall")))
            restored.close()
        }
    }

    /** Saves the activity's state, parcelled as Android does at stop, and recreates it: no error, its screen settled. */
    private fun recreate(controller: ActivityController<MainActivity>): Screen {
        val saved = Bundle()
        controller.saveInstanceState(saved)
        // Writing the bundle to a Parcel fails when the saved state holds values that can't be
        // parcelled, as it would when Android stops the activity. recycle returns the parcel to
        // the pool.
        Parcel.obtain().run {
            writeBundle(saved)
            recycle()
        }
        // A node that can't be restored fails while composing, on the main thread's handler.
        val errors = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Errors are collected instead of ending the run; the previous handler is put back
        // afterwards.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            controller.recreate()
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        // Comparing with an empty list makes the failure message list every collected error.
        assertEquals(emptyList<Throwable>(), errors)
        return Screen(controller.get()).also { it.settle() }
    }
}
