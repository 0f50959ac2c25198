package io.element.android.libraries.matrix.impl.auth

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.android.libraries.sessionstorage.api.SessionData
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Signs sessions in and restores them: a session handed out by the account server becomes a stored
 * session and a client; a stored session becomes a client again.
 */
class RustMatrixAuthenticationService(
    private val sessionPathsFactory: SessionPathsFactory,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val sessionStore: DatabaseSessionStore,
    private val rustMatrixClientFactory: RustMatrixClientFactory,
) {
    /**
     * Restores the session ([userId], [deviceId], [accessToken]) on the homeserver of the user's
     * server name and stores it as the latest session. Nothing is stored if the homeserver refuses it.
     */
    suspend fun login(userId: String, deviceId: String, accessToken: String, loginType: LoginType): Result<MatrixClient> =
        withContext(coroutineDispatchers.io) {
            runCatchingExceptions {
                val paths = sessionPathsFactory.create()
                val sessionData = SessionData(
                    userId = userId,
                    deviceId = deviceId,
                    accessToken = accessToken,
                    // The server name, for the SDK to look the homeserver up; its URL is stored.
                    homeserverUrl = userId.substringAfter(':'),
                    loginTimestamp = System.currentTimeMillis(),
                    loginType = loginType,
                    sessionPath = paths.fileDirectory.absolutePath,
                    cachePath = paths.cacheDirectory.absolutePath,
                )
                val client = rustMatrixClientFactory.create(sessionData)
                sessionStore.addSession(sessionData.copy(homeserverUrl = client.innerClient.homeserver()))
                client
            }
        }

    suspend fun getLatestSessionId(): SessionId? = sessionStore.getLatestSession()?.userId?.let(::UserId)

    /** Fails when no session of [sessionId] is stored, or the homeserver refuses the stored one. */
    suspend fun restoreSession(sessionId: SessionId): Result<MatrixClient> = withContext(coroutineDispatchers.io) {
        runCatchingExceptions {
            val sessionData = sessionStore.getSession(sessionId.value)
                ?: throw NoSuchElementException("No stored session for ${sessionId.value}")
            rustMatrixClientFactory.create(sessionData)
        }
    }

    // Like runCatching, but lets cancellation through.
    private inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
