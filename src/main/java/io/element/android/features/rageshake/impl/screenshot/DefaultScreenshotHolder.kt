package io.element.android.features.rageshake.impl.screenshot

import android.content.Context

/**
 * Holds the screenshot for a bug report.
 */
class DefaultScreenshotHolder(
    private val context: Context,
)
