package io.element.android.libraries.core.meta

/** What the app knows of its own build. */
data class BuildMeta(
    val buildType: BuildType,
    val isEnterpriseBuild: Boolean,
    val applicationName: String,
    val applicationId: String,
    val versionName: String = "",
    val versionCode: Long = 0,
)
