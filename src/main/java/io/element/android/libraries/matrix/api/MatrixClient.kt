package io.element.android.libraries.matrix.api

import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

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

    /** The homeserver's base url. */
    val homeserverUrl: String

    /** Downloads media from the homeserver. */
    val matrixMediaLoader: MatrixMediaLoader

    /** This session's access token, for requests the SDK doesn't make itself. */
    suspend fun getAccessToken(): Result<String>

    /** Whether copying media out of [roomId] is turned off (its content protection state). */
    suspend fun getRoomCopyProtection(roomId: RoomId): Result<Boolean>

    /** The room [roomId] if we have joined it, else null. The caller closes it. */
    suspend fun getJoinedRoom(roomId: RoomId): JoinedRustRoom?
}
