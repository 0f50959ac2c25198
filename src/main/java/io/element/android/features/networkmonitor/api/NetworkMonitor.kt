package io.element.android.features.networkmonitor.api

import kotlinx.coroutines.flow.StateFlow

/**
 * Watches the device's network connection.
 */
interface NetworkMonitor {
    val connectivity: StateFlow<NetworkStatus>
}
