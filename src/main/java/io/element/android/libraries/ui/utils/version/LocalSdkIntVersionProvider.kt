package io.element.android.libraries.ui.utils.version

import androidx.compose.runtime.staticCompositionLocalOf
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider

/** The device's SDK version, for composables that format or draw by it. */
val LocalSdkIntVersionProvider = staticCompositionLocalOf<BuildVersionSdkIntProvider> { DefaultBuildVersionSdkIntProvider() }
