// Stand-in for the homeserver's side of the Matrix key recovery (secret storage): per user, the
// recovery key that opens the account's key backup (kept as its SHA-256, as a server keeps only
// what checks a key), and which of the user's devices are verified (cross-signed). A device that
// sets recovery up, or recovers with the right key, is verified.
package stubs.homeserver

import java.security.MessageDigest
import java.util.Base64

private val recoveryKeyHashes = mutableMapOf<String, String>()
private val verifiedDevices = mutableSetOf<Pair<String, String>>()

private fun hash(key: String): String =
    Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(key.replace(" ", "").toByteArray()))

/** Whether [userId] has recovery set up (a recovery key exists for the account). */
fun Homeserver.hasRecovery(userId: String): Boolean = synchronized(this) { userId in recoveryKeyHashes }

/** Sets [recoveryKey] up as [userId]'s recovery key; [deviceId], which made it, is verified. */
fun Homeserver.setUpRecovery(userId: String, deviceId: String, recoveryKey: String) = synchronized(this) {
    recoveryKeyHashes[userId] = hash(recoveryKey)
    verifiedDevices += userId to deviceId
}

/** Recovers [deviceId] of [userId] with [recoveryKey]: true, and the device verified, when it is the account's key. */
fun Homeserver.recover(userId: String, deviceId: String, recoveryKey: String): Boolean = synchronized(this) {
    val ok = recoveryKeyHashes[userId] == hash(recoveryKey)
    if (ok) verifiedDevices += userId to deviceId
    ok
}

fun Homeserver.isDeviceVerified(userId: String, deviceId: String): Boolean = synchronized(this) { (userId to deviceId) in verifiedDevices }
