/*
 * Publishes connectivity as a StateFlow. The flow starts from a one-off read of the active
 * network's capabilities. After that, a default-network callback keeps it current: when a network
 * becomes available it reads the capabilities again, and when one is lost it sets Disconnected
 * directly.
 */
package io.element.android.features.networkmonitor.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.networkmonitor.api.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Watches the device's network connectivity: connected while some network has internet access.
 */
class DefaultNetworkMonitor(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
) : NetworkMonitor {
    /**
     * The !! throws here, at construction, if the system returns no ConnectivityManager.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    /**
     * This must stay below connectivityManager because currentStatus reads it. Property
     * initializers run in declaration order, so swapping the two would read an uninitialized
     * field.
     */
    private val status = MutableStateFlow(currentStatus())

    override val connectivity: StateFlow<NetworkStatus> = status

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                status.value = currentStatus()
            }

            override fun onLost(network: Network) {
                // Loss is reported as Disconnected without checking whether another network still
                // has internet access.
                status.value = NetworkStatus.Disconnected
            }
        })
    }

    private fun currentStatus(): NetworkStatus {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // When there is no active network, capabilities is null and the comparison with true is
        // false, so the result is Disconnected.
        val online = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        return if (online) NetworkStatus.Connected else NetworkStatus.Disconnected
    }
}
