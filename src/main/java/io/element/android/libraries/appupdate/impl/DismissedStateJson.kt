/*
 * Serializes one version code under the JSON key "version_code", defaulting to 0.
 */
package io.element.android.libraries.appupdate.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DismissedStateJson(
    @SerialName("version_code") val versionCode: Long = 0,
)
