package io.element.android.libraries.accountemail.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Storage class for the banner states.
 */
@Serializable
internal data class BannerStateJson(@SerialName("hidden_until") val hiddenUntil: Long = 0)
