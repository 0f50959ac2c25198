package io.element.android.libraries.androidutils.filesize

import android.content.Context
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider

/**
 * Formats file sizes for display.
 */
class AndroidFileSizeFormatter(
    private val context: Context,
    private val sdkIntProvider: BuildVersionSdkIntProvider,
)
