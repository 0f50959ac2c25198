/*
 * Checks four small parts of the call API by value. It covers the message a
 * `ElementCallMatrixException$Timeout` builds from its step and kind, and how bit 0 of the
 * defaults mask picks the notification id. It also covers which stream kind carries each tile
 * kind's video, and what the no-op lifecycle listener's flows emit.
 */
package io.element.android.call.api

import io.element.android.call.api.matrix.`ElementCallMatrixException$Timeout`
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcTileKind
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ElementCallApiTest {
    @Test
    fun `a timeout of kind 2 names the missing room, any other kind the timed-out step`() {
        assertEquals("No open room for join", `ElementCallMatrixException$Timeout`("join", 2).message)
        assertEquals("join timed out", `ElementCallMatrixException$Timeout`("join", 0).message)
    }

    @Test
    fun `bit 0 of defaults picks the fixed notification id, otherwise the passed id is kept`() {
        // Defaults 1 and 3 both have bit 0 set, so both give 14797329 whatever id is passed; 2 has
        // it clear and keeps the passed 5.
        assertEquals(14797329, ElementCallNotificationConfig(5, 1).notificationId)
        assertEquals(14797329, ElementCallNotificationConfig(5, 3).notificationId)
        assertEquals(5, ElementCallNotificationConfig(5, 2).notificationId)
    }

    @Test
    fun `each tile kind maps to the stream carrying its video`() {
        assertEquals(MatrixRtcStreamKind.CAMERA, MatrixRtcTileKind.PERSON.videoStreamKind)
        assertEquals(MatrixRtcStreamKind.SCREEN_SHARE, MatrixRtcTileKind.SCREEN_SHARE.videoStreamKind)
    }

    @Test
    fun `the no-op listener reports the app in the foreground and no room context`() = runBlocking {
        val listener = NoOpElementCallLifecycleListener.INSTANCE
        // toList collects until the flow completes, so these checks also need both flows to
        // finish: the first after one value, true, the second with no values at all.
        assertEquals(listOf(true), listener.isAppInForeground().toList())
        assertEquals(emptyList<Any?>(), listener.roomContext("!room:example.org").toList())
    }
}
