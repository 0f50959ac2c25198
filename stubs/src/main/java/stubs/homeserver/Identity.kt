// Stand-in for the homeserver's side of users' cryptographic identities (cross-signing): per user, the
// master key of their identity (every user of the server has one; resetting the identity replaces it),
// and per viewing user, the master key of each identity they verified.
package stubs.homeserver

import java.util.UUID

private val masterKeys = mutableMapOf<String, String>()
private val verifiedKeys = mutableMapOf<Pair<String, String>, String>()

/** The master key of [userId]'s identity; null when the server has no such user. */
fun Homeserver.masterKey(userId: String): String? = synchronized(this) {
    if (hasUser(userId)) masterKeys.getOrPut(userId) { UUID.randomUUID().toString() } else null
}

/** [userId] resets their identity: a new master key. */
fun Homeserver.resetIdentity(userId: String) = synchronized(this) { masterKeys[userId] = UUID.randomUUID().toString() }

/** [viewerId] verified [userId]'s identity as it is now. */
fun Homeserver.verifyIdentity(viewerId: String, userId: String) = synchronized(this) {
    masterKey(userId)?.let { verifiedKeys[viewerId to userId] = it }
}

/** The master key of [userId]'s identity that [viewerId] verified; null when they verified none or withdrew it. */
fun Homeserver.verifiedMasterKey(viewerId: String, userId: String): String? = synchronized(this) { verifiedKeys[viewerId to userId] }

/** [viewerId] withdraws their verification of [userId]. */
fun Homeserver.withdrawVerification(viewerId: String, userId: String) = synchronized(this) { verifiedKeys.remove(viewerId to userId) }
