/*
 * Holds a serializable threepids list; a missing field gives an empty list.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class ThreePidsResponse(
    val threepids: List<ThreePidJson> = emptyList()
)
