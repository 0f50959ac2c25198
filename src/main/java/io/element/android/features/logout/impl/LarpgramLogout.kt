package io.element.android.features.logout.impl

import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.matrix.api.MatrixClient

/**
 * Asks the homeserver to invalidate the credentials of the given client. Returns
 * `Result.failure` if the client's session API is not a [DefaultAccountSessionApi].
 */
internal suspend fun MatrixClient.larpgramForceRevokeCredentials(): Result<Unit> =
    (sessionApi as? DefaultAccountSessionApi)
        ?.requestSigout()
        ?: Result.failure(IllegalStateException("Unknown session API type for server-side signout"))

/**
 * Ends the session on the homeserver, through [sessionApi] when given, else through the client's own
 * session API. A failure is dropped when [ignoreError] is set.
 */
internal suspend fun logoutOrEndSession(
    client: MatrixClient,
    sessionApi: DefaultAccountSessionApi?,
    ignoreError: Boolean,
): Result<Unit> {
    // A failure from a given sessionApi is not retried through the client's own session API.
    val result = sessionApi?.requestSigout() ?: client.larpgramForceRevokeCredentials()
    // A success is returned unchanged.
    val error = result.exceptionOrNull() ?: return result
    // With ignoreError set, every failure, including an unknown session API type, is reported as
    // success.
    return if (ignoreError) Result.success(Unit) else Result.failure(error)
}
