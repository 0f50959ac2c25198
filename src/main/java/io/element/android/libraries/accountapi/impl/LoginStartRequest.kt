/*
 * Serializable request body carrying a login name and a password.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
data class LoginStartRequest(
    val login: String,
    val password: String,
)
