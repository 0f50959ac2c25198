/*
 * Serializable payload holding a single ticket string, with no default.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
data class ResendRequest(
    val ticket: String,
)
