package io.element.android.libraries.matrix.api

import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId

/**
 * A signed-in Matrix account's client.
 */
interface MatrixClient {
    /** The id of the user signed in to this client. */
    val sessionId: SessionId

    /** The account server's calls for this client's session. */
    val sessionApi: AccountSessionApi

    /** Whether [userId] lets forwarded messages link to their profile. */
    suspend fun getForwardingProfileLink(userId: UserId): Result<Boolean>

    /** Sets our own forwarding profile-link preference. */
    suspend fun setForwardingProfileLink(enabled: Boolean): Result<Unit>
}
