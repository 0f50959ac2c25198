package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.Serializable

/**
 * Wire form of a LockedRecoveryKey: the password-locked recovery key stored on the escrow server.
 */
@Serializable
internal data class BlobJson(
    val salt: String,
    val nonce: String,
    val ciphertext: String,
)
