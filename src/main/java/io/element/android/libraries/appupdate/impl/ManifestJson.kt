/*
 * Decodes JSON keys named after the properties, and any absent key takes its zero, empty or null
 * default.
 */
package io.element.android.libraries.appupdate.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class ManifestJson(
    val versionCode: Long = 0,
    val versionName: String = "",
    val apkUrl: String = "",
    val sha256: String? = null,
)
