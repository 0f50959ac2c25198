package io.element.android.libraries.androidutils.clipboard

import android.content.Context

/**
 * Copies to the device clipboard.
 */
class AndroidClipboardHelper(
    private val context: Context,
)
