/*
 * Serializable request carrying one required code string, with no default value.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
data class OfferStatusRequest(val code: String)
