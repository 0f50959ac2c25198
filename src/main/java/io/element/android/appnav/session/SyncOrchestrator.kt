package io.element.android.appnav.session

import io.element.android.appnav.NotLoggedInFlowNode
import dev.zacsweers.metro.Provider
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.networkmonitor.api.NetworkStatus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.sync.SyncService
import io.element.android.libraries.matrix.api.sync.SyncState
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.api.AppForegroundStateService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Exponential backoff schedule between sync restarts: 1, 2, 4, 8, 16 and 32 seconds.
 */
// Index n holds 2^n seconds for n from 0 to 5, so the sixth restart waits 32 seconds.
val RESTART_BACKOFF_DELAYS: List<Duration> = 1.seconds.let { oneSecond ->
    listOf(oneSecond, oneSecond * 2, oneSecond * 4, oneSecond * 8, oneSecond * 16, oneSecond * 32)
}

/**
 * How long a restarted sync must keep running before the restart count resets.
 */
val RESTART_BACKOFF_RESET_DELAY: Duration = 30.toDuration(DurationUnit.SECONDS)

/**
 * Keeps a session's sync loop running while the app is in the foreground and online: starts it,
 * stops it (after a short grace period) in background or offline, and restarts it after an error
 * with the [RESTART_BACKOFF_DELAYS] backoff.
 */
class SyncOrchestrator(
    private val syncService: SyncService,
    private val sessionCoroutineScope: CoroutineScope,
    private val appForegroundStateService: AppForegroundStateService,
    private val networkMonitor: NetworkMonitor,
    private val dispatchers: CoroutineDispatchers,
    private val analyticsService: AnalyticsService,
) {
    /** Restarts after an error since the sync last ran [RESTART_BACKOFF_RESET_DELAY] without one. */
    val restartAttempt = AtomicInteger(0)

    private var job: Job? = null

    fun start() {
        job = sessionCoroutineScope.launch(dispatchers.io) {
            launch {
                // The count resets once the sync has been running for the reset delay; leaving
                // Running earlier cancels the wait.
                syncService.syncState.collectLatest { syncState ->
                    if (syncState == SyncState.Running) {
                        delay(RESTART_BACKOFF_RESET_DELAY)
                        restartAttempt.set(0)
                    }
                }
            }
            observeStates()
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    @OptIn(FlowPreview::class)
    private suspend fun observeStates() {
        combine(
            syncService.syncState,
            networkMonitor.connectivity,
            appForegroundStateService.isInForeground,
        ) { syncState, networkStatus, isInForeground ->
            if (isInForeground && networkStatus == NetworkStatus.Connected) {
                when (syncState) {
                    SyncState.Idle -> SyncStateAction.StartSync
                    SyncState.Error -> SyncStateAction.RestartSync
                    SyncState.Running -> SyncStateAction.NoOp
                }
            } else {
                if (syncState == SyncState.Running) SyncStateAction.StopSync else SyncStateAction.NoOp
            }
        }
            .distinctUntilChanged()
            .debounce(::restartDelay)
            .collect { action ->
                when (action) {
                    SyncStateAction.StartSync -> syncService.startSync()
                    SyncStateAction.RestartSync -> {
                        restartAttempt.incrementAndGet()
                        syncService.startSync()
                    }
                    SyncStateAction.StopSync -> syncService.stopSync()
                    SyncStateAction.NoOp -> Unit
                }
            }
    }

    // Body of coil3.disk.DiskLruCacheExternalSyntheticLambda0 case 28 (that file is out of the
    // build; the same logic stands there).
    private fun restartDelay(action: SyncStateAction): Duration {
        // Chooses a delay by the action's ordinal, so reordering SyncStateAction changes which
        // delay applies. Ordinals 0 and 3 give zero and 2 gives three seconds.
        return when (action.ordinal) {
            0 -> 0.toDuration(DurationUnit.SECONDS)
            // restartAttempt is clamped into the table's range, so later attempts reuse the
            // last delay and a negative count uses the first. For example, attempt 7 with the
            // six-entry table reads index 5.
            1 -> RESTART_BACKOFF_DELAYS[restartAttempt.get().coerceIn(0, RESTART_BACKOFF_DELAYS.lastIndex)]
            2 -> 3.toDuration(DurationUnit.SECONDS)
            3 -> 0.toDuration(DurationUnit.SECONDS)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Builds a session's orchestrator; the app-wide services come from the graph.
     */
    interface Factory {
        fun create(syncService: SyncService, sessionCoroutineScope: CoroutineScope): SyncOrchestrator

        class Impl(private val delegateFactory: MetroFactory) : Factory {
            /**
             * The graph passes R8's merged holder, NotLoggedInFlowNode.MetroFactory, whose four fields
             * hold (in order) the foreground state service, network monitor, dispatchers and analytics.
             */
            constructor(holder: NotLoggedInFlowNode.MetroFactory) : this(
                MetroFactory(holder.imageLoaderHolder, holder.analyticsColdStartWatcher, holder.featureFlagService, holder.announcementService)
            )

            override fun create(syncService: SyncService, sessionCoroutineScope: CoroutineScope): SyncOrchestrator =
                delegateFactory.create(syncService, sessionCoroutineScope)
        }
    }

    // The graph builds this holder as NotLoggedInFlowNode.MetroFactory(appForegroundStateService,
    // networkMonitor, dispatchers, analyticsService) (AppGraph.kt, an R8-merged holder).
    class MetroFactory(
        val appForegroundStateService: Provider<*>,
        val networkMonitor: Provider<*>,
        val dispatchers: Provider<*>,
        val analyticsService: Provider<*>,
    ) {
        fun create(syncService: SyncService, sessionCoroutineScope: CoroutineScope): SyncOrchestrator = SyncOrchestrator(
            syncService = syncService,
            sessionCoroutineScope = sessionCoroutineScope,
            appForegroundStateService = appForegroundStateService() as AppForegroundStateService,
            networkMonitor = networkMonitor() as NetworkMonitor,
            dispatchers = dispatchers() as CoroutineDispatchers,
            analyticsService = analyticsService() as AnalyticsService,
        )
    }
}
