/*
 * Two connectivity states, the values NetworkMonitor.connectivity publishes.
 */
package io.element.android.features.networkmonitor.api

enum class NetworkStatus {
    Connected,
    Disconnected,
}
