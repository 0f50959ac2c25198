/*
 * Serializable request body holding only a password string.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
data class PasswordCheckRequest(
    val password: String,
)
