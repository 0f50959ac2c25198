/*
 * Serializable request with one optional field, written under the key_ct name and null by default.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfferRequest(
    @SerialName("key_ct") val keyCt: String? = null,
)
