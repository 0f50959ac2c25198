/*
 * Checks that awaitSpaceFolderLiveReady returns only after the ready state turns true and two
 * further frames arrive. A frame clock that the test drives by hand supplies those frames.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SpaceFolderLiveReadyTest {
    @Test
    fun `waits for the page to be ready, then for two frames`() = runBlocking {
        val clock = BroadcastFrameClock()
        val ready = mutableStateOf(false)
        var done = false
        val job = launch(clock + Dispatchers.Unconfined) {
            awaitSpaceFolderLiveReady(ready)
            done = true
        }
        clock.sendFrame(1L)
        assertFalse(done)

        ready.value = true
        // Publishes the write made outside any snapshot so observers of ready see it; the yields
        // let the waiting coroutine move on to awaiting frames before frame 2 is sent.
        Snapshot.sendApplyNotifications()
        repeat(5) { yield() }
        clock.sendFrame(2L)
        assertFalse(done)
        clock.sendFrame(3L)
        job.join()
        assertTrue(done)
    }
}
