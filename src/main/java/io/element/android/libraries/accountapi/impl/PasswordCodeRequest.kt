package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

/**
 * The code mailed for the password change [ticket], checked before the new password is asked.
 */
@Serializable
internal data class PasswordCodeRequest(
    val ticket: String,
    val code: String,
)
