package io.element.android.features.networkmonitor.impl

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Watches the device's network connectivity.
 */
class DefaultNetworkMonitor(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
)
