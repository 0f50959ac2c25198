package io.element.android.libraries.androidutils.system

import android.content.Context

/**
 * Observes date and time changes of the device.
 */
class DefaultDateTimeObserver(
    private val context: Context,
)
