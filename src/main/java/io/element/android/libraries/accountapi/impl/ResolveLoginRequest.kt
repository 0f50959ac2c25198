/*
 * Serializable payload carrying one email address, with no default value.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
data class ResolveLoginRequest(
    val email: String,
)
