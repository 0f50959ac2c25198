package io.element.android.appnav.session

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the live sessions in memory, each client with the [SyncOrchestrator] that keeps it syncing,
 * and restores a stored session when its client is asked for.
 */
class MatrixSessionCache(
    private val authenticationService: RustMatrixAuthenticationService,
    private val syncOrchestratorFactory: SyncOrchestrator.Factory,
) : MatrixClientProvider {
    private val sessionIdsToMatrixSession = ConcurrentHashMap<SessionId, InMemoryMatrixSession>()

    // One restore at a time, so two callers asking for the same session get one client.
    private val restoreMutex = Mutex()

    fun getOrNull(sessionId: SessionId): MatrixClient? = sessionIdsToMatrixSession[sessionId]?.matrixClient

    override suspend fun getOrRestore(sessionId: SessionId): Result<MatrixClient> = restoreMutex.withLock {
        getOrNull(sessionId)?.let { return@withLock Result.success(it) }
        authenticationService.restoreSession(sessionId).onSuccess { onNewMatrixClient(it) }
    }

    /** Takes a signed-in or restored client into the cache and starts syncing it. */
    fun onNewMatrixClient(matrixClient: MatrixClient) {
        // The sync service and session scope are RustMatrixClient's; another client type throws.
        val client = matrixClient as RustMatrixClient
        val syncOrchestrator = syncOrchestratorFactory.create(client.syncService, client.sessionCoroutineScope)
        sessionIdsToMatrixSession.put(client.sessionId, InMemoryMatrixSession(client, syncOrchestrator))
            ?.syncOrchestrator?.stop()
        syncOrchestrator.start()
    }
}
