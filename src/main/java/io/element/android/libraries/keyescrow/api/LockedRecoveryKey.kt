package io.element.android.libraries.keyescrow.api

/**
 * A recovery key sealed under the account password, as kept by the escrow server.
 */
data class LockedRecoveryKey(
    val salt: String,
    val nonce: String,
    val ciphertext: String,
)
