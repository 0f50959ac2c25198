package io.element.android.libraries.matrix.api.sync

import kotlinx.coroutines.flow.StateFlow

/**
 * The session's sync loop with the homeserver.
 */
interface SyncService {
    /** Current state of the sync loop. */
    val syncState: StateFlow<SyncState>

    suspend fun startSync(): Result<Unit>

    suspend fun stopSync(): Result<Unit>
}
