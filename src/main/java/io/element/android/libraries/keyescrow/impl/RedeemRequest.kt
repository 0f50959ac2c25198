/*
 * Serializable body holding a single required code, encoded under the JSON key code.
 */
package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class RedeemRequest(
    val code: String,
)
