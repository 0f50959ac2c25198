package io.element.android.libraries.sessionstorage.api

/**
 * A signed-in Matrix session as the session store keeps it: what the SDK needs to restore the
 * client (ids, access token, homeserver, the SDK's data and cache folders) and how it was signed in.
 */
data class SessionData(
    val userId: String,
    val deviceId: String,
    val accessToken: String,
    val homeserverUrl: String,
    /** When the session was signed in, in milliseconds since the epoch. */
    val loginTimestamp: Long,
    val loginType: LoginType,
    val sessionPath: String,
    val cachePath: String,
    /** Set by the store: the session with the highest index is the latest one. */
    val lastUsageIndex: Long = 0,
)
