/*
 * Serializable medium/address pair; either field left out when decoding becomes an empty string.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
data class ThreePidJson(
    val medium: String = "",
    val address: String = "",
)
