package io.element.android.libraries.matrix.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.api.SessionData
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Session

/**
 * Builds the SDK client of a stored session, restores the session in it and wraps it in a
 * [RustMatrixClient] whose session scope is a child of the app's scope.
 */
class RustMatrixClientFactory(
    private val appCoroutineScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val clientBuilderProvider: RustClientBuilderProvider,
    private val clientFactory: RustMatrixClient.Factory,
) {
    /**
     * [SessionData.homeserverUrl] may also be the server name of a new session, for the SDK to look
     * the homeserver up. Fails with the SDK's error if the homeserver can't be found or refuses the
     * access token.
     */
    suspend fun create(sessionData: SessionData): RustMatrixClient = withContext(coroutineDispatchers.io) {
        val client = clientBuilderProvider.provide()
            .sessionPaths(sessionData.sessionPath, sessionData.cachePath)
            .serverNameOrHomeserverUrl(sessionData.homeserverUrl)
            .build()
        try {
            client.restoreSession(
                Session(
                    accessToken = sessionData.accessToken,
                    refreshToken = null,
                    userId = sessionData.userId,
                    deviceId = sessionData.deviceId,
                    homeserverUrl = sessionData.homeserverUrl,
                )
            )
        } catch (e: Throwable) {
            client.close()
            throw e
        }
        val syncService = client.syncService().finish()
        val sessionCoroutineScope = CoroutineScope(
            appCoroutineScope.coroutineContext + SupervisorJob(appCoroutineScope.coroutineContext[Job]) +
                CoroutineName("Session-${sessionData.userId}")
        )
        clientFactory.create(client, syncService, sessionCoroutineScope)
    }
}
