/*
 * Drives SyncOrchestrator with a fake SyncService and runTest's virtual clock to check its restart
 * backoff and its foreground and network gating. startOrchestrator sends every dispatcher through
 * a StandardTestDispatcher on the test scheduler and launches in backgroundScope. As a result,
 * delays follow advanceTimeBy, and the orchestrator is cancelled when the test ends. The fake
 * records the virtual time of each start and stop and sets syncState itself. The test provokes
 * reactions by pushing Error states and changing the shared foreground and network flows.
 */
package io.element.android.appnav.session

import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.networkmonitor.api.NetworkStatus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.sync.SyncService
import io.element.android.libraries.matrix.api.sync.SyncState
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.api.AppForegroundStateService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class SyncOrchestratorTest {
    /**
     * Records the virtual clock in milliseconds at each call, so assertions can state exactly when
     * the orchestrator acted.
     */
    private class FakeSyncService(private val scope: TestScope) : SyncService {
        override val syncState = MutableStateFlow(SyncState.Idle)
        val starts = mutableListOf<Long>()
        val stops = mutableListOf<Long>()

        override suspend fun startSync(): Result<Unit> {
            starts += scope.currentTime
            syncState.value = SyncState.Running
            return Result.success(Unit)
        }

        override suspend fun stopSync(): Result<Unit> {
            stops += scope.currentTime
            syncState.value = SyncState.Idle
            return Result.success(Unit)
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test starts Connected and in the
     * foreground unless it changes them.
     */
    private val network = MutableStateFlow(NetworkStatus.Connected)
    private val foreground = MutableStateFlow(true)

    private fun TestScope.startOrchestrator(sync: SyncService): SyncOrchestrator {
        val dispatcher = StandardTestDispatcher(testScheduler)
        val factory = SyncOrchestrator.Factory.Impl(
            SyncOrchestrator.MetroFactory(
                { object : AppForegroundStateService { override val isInForeground = foreground } },
                { object : NetworkMonitor { override val connectivity = network } },
                { CoroutineDispatchers(dispatcher, dispatcher, dispatcher) },
                { object : AnalyticsService {} },
            )
        )
        // Nothing runs until runCurrent or an advance lets the test dispatcher execute the queued
        // work.
        return factory.create(sync, backgroundScope).also { it.start() }
    }

    @Test
    fun `a failing sync restarts after 1, 2, 4, 8, 16, 32, 32 s and the count resets after 30 s running`() = runTest {
        val sync = FakeSyncService(this)
        val orchestrator = startOrchestrator(sync)
        // The first start comes at once, at virtual time 0.
        runCurrent()
        assertEquals(listOf(0L), sync.starts)

        // Each pass sets Error and expects a restart exactly failedAt plus the delay later. The
        // delay doubles from 1 s and stops growing at 32 s, so seven failures in a row give 1, 2,
        // 4, 8, 16, 32 and 32 s.
        for (seconds in listOf(1, 2, 4, 8, 16, 32, 32)) {
            sync.syncState.value = SyncState.Error
            val failedAt = currentTime
            // The previous start happened at this same instant, because Error is set right after
            // it with no time passing. An unchanged last entry therefore means no restart has
            // happened yet.
            advanceTimeBy(seconds * 1000L - 1)
            runCurrent()
            assertEquals(failedAt, sync.starts.last())
            advanceTimeBy(1)
            runCurrent()
            assertEquals(failedAt + seconds * 1000L, sync.starts.last())
        }
        // Seven failures without a 30 s run leave the counter at 7.
        assertEquals(7, orchestrator.restartAttempt.get())

        // Running for 30 s clears the count, so the next error waits 1 s again.
        advanceTimeBy(30_000)
        runCurrent()
        // After 30 s in Running the counter is back at 0.
        assertEquals(0, orchestrator.restartAttempt.get())
        sync.syncState.value = SyncState.Error
        val failedAt = currentTime
        advanceTimeBy(1000)
        runCurrent()
        // With the counter reset, the delay falls back to the first step of 1000 ms.
        assertEquals(failedAt + 1000, sync.starts.last())
    }

    @Test
    fun `sync runs only online and in foreground, and stops 3 s after leaving the foreground`() = runTest {
        // The network is down before the orchestrator starts, so no start may happen however far
        // time advances.
        network.value = NetworkStatus.Disconnected
        val sync = FakeSyncService(this)
        startOrchestrator(sync)
        advanceTimeBy(10_000)
        runCurrent()
        assertEquals(emptyList<Long>(), sync.starts)

        network.value = NetworkStatus.Connected
        runCurrent()
        // Reconnecting starts sync at once, at virtual time 10 000 ms.
        assertEquals(listOf(10_000L), sync.starts)

        // Back in the foreground within 3 s: the stop is dropped.
        foreground.value = false
        advanceTimeBy(2_000)
        foreground.value = true
        advanceTimeBy(10_000)
        runCurrent()
        // Leaving the foreground for only 2 s dropped the pending stop, so even 10 s later no stop
        // is recorded.
        assertEquals(emptyList<Long>(), sync.stops)

        foreground.value = false
        val leftAt = currentTime
        advanceTimeBy(3_000)
        runCurrent()
        // The stop lands exactly 3000 ms after leaving the foreground, and the fake reports Idle.
        assertEquals(listOf(leftAt + 3_000), sync.stops)
        assertEquals(SyncState.Idle, sync.syncState.value)

        // Going offline stops a running sync too.
        foreground.value = true
        // Coming back to the foreground while online starts sync again, which is why two starts
        // are expected at the end.
        runCurrent()
        network.value = NetworkStatus.Disconnected
        advanceTimeBy(3_000)
        runCurrent()
        // Only the counts are checked here, not the exact time of the offline stop.
        assertEquals(2, sync.stops.size)
        assertEquals(2, sync.starts.size)
    }
}
