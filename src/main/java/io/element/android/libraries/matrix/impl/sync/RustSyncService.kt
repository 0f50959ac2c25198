/*
 * Wraps the SDK sync service. Its state observer feeds a callback flow, which is mapped to
 * SyncState and held eagerly in the session scope. That flow reads Idle until the first update
 * arrives. startSync and stopSync forward to the SDK, turn thrown exceptions into failed Results
 * and let cancellation through.
 */
package io.element.android.libraries.matrix.impl.sync

import io.element.android.libraries.matrix.api.sync.SyncService
import io.element.android.libraries.matrix.api.sync.SyncState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.gallarel.rustcomponents.sdk.SyncServiceInterface
import org.gallarel.rustcomponents.sdk.SyncServiceState
import org.gallarel.rustcomponents.sdk.SyncServiceStateObserver
import kotlin.coroutines.cancellation.CancellationException

/**
 * The session's sync loop, over the SDK's sync service.
 */
class RustSyncService(
    private val innerSyncService: SyncServiceInterface,
    sessionCoroutineScope: CoroutineScope,
) : SyncService {
    /**
     * With eager sharing the observer is registered at construction and is cancelled only when the
     * session scope ends.
     */
    override val syncState: StateFlow<SyncState> = callbackFlow {
        val handle = innerSyncService.state(object : SyncServiceStateObserver {
            override fun onUpdate(state: SyncServiceState) {
                trySend(state)
            }
        })
        awaitClose { handle.cancel() }
    }
        .map { it.toSyncState() }
        .stateIn(sessionCoroutineScope, SharingStarted.Eagerly, SyncState.Idle)

    /**
     * There is no withContext here, so the SDK call runs on the caller's dispatcher.
     */
    override suspend fun startSync(): Result<Unit> = runCatchingExceptions { innerSyncService.start() }

    override suspend fun stopSync(): Result<Unit> = runCatchingExceptions { innerSyncService.stop() }

    /**
     * IDLE and TERMINATED both become Idle, so a terminated loop looks the same as one that never
     * started.
     */
    private fun SyncServiceState.toSyncState() = when (this) {
        SyncServiceState.IDLE, SyncServiceState.TERMINATED -> SyncState.Idle
        SyncServiceState.RUNNING -> SyncState.Running
        SyncServiceState.ERROR -> SyncState.Error
    }

    // Like runCatching, but lets cancellation through.
    private inline fun runCatchingExceptions(block: () -> Unit): Result<Unit> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller stops, instead of receiving a
            // failed Result.
            throw e
        } catch (e: Exception) {
            // Only Exception subclasses are caught; an Error still propagates to the caller.
            Result.failure(e)
        }
}
