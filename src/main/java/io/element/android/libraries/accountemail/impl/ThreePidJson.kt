package io.element.android.libraries.accountemail.impl

import kotlinx.serialization.Serializable

/**
 * Model of a three pid element.
 */
@Serializable
internal data class ThreePidJson(
    val medium: String = "",
    val address: String = "",
)
