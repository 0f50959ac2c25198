package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

/**
 * Confirms the e-mail change started under [ticket] with the code sent to the new address.
 */
@Serializable
internal data class EmailVerifyRequest(
    val ticket: String,
    val code: String,
)
