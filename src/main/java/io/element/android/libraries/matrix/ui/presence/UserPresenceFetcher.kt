package io.element.android.libraries.matrix.ui.presence

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import okhttp3.OkHttpClient

/**
 * Fetches users' presence for the session's client over the app's OkHttp client
 * (MatrixSessionCache.MetroFactory id 21). The third dependency is built from the graph and the
 * OkHttp provider by a helper whose product class the graph doesn't name.
 */
class UserPresenceFetcher(
    private val client: MatrixClient,
    private val okHttpClient: OkHttpClient,
    private val api: Any,
) {
    /** [userId]'s presence as the homeserver says it; unknown when it can't be read. */
    suspend fun fetch(userId: UserId): UserPresence =
        client.isUserOnline(userId).fold({ UserPresence(isOnline = it) }, { UserPresence(isOnline = false, isKnown = false) })
}
