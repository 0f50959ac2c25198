package io.element.android.libraries.matrix.api

import io.element.android.libraries.matrix.api.core.SessionId

/**
 * Gives the client of a signed-in session, restoring it from the session store if it isn't live.
 */
interface MatrixClientProvider {
    suspend fun getOrRestore(sessionId: SessionId): Result<MatrixClient>
}
