package io.element.android.libraries.androidutils.filesize

import android.content.Context
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider

/**
 * Formats file sizes for display.
 */
class AndroidFileSizeFormatter(
    private val context: Context,
    private val sdkIntProvider: BuildVersionSdkIntProvider,
) {
    // --- media preview: the too-large dialog shows the upload limit
    /** [fileSize] bytes as the device's short form, e.g. "1.0 kB". */
    fun format(fileSize: Long): String = android.text.format.Formatter.formatShortFileSize(context, fileSize)
    // --- end of media preview
}
