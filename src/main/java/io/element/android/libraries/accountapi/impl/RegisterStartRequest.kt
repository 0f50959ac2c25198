/*
 * Serializable payload pairing a username with an email address.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
data class RegisterStartRequest(
    val username: String,
    val email: String,
)
