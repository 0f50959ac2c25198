/*
 * Serializable request body that carries a single email string under the key email.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class EmailStartRequest(
    val email: String,
)
