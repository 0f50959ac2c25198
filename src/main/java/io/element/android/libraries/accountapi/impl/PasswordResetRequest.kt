package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

/**
 * Ends a forgotten-password request: the code sent for [ticket] and the new password.
 */
@Serializable
internal data class PasswordResetRequest(
    val ticket: String,
    val code: String,
    val password: String,
)
