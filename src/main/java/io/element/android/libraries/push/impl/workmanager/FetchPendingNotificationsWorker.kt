/*
 * Groups the worker's dependencies under a nested factory: a context held directly and nine other
 * values held as Provider<*>, so anyone reading them must invoke and cast each one. The factory
 * only stores these values and declares no function that calls them.
 */
package io.element.android.libraries.push.impl.workmanager

import android.content.Context
import dev.zacsweers.metro.Provider

class FetchPendingNotificationsWorker {
    /** The worker's injected values, handed to its assisted factory by the app graph. */
    class MetroFactory(
        val context: Context,
        val pushHistoryService: Provider<*>,
        val networkMonitor: Provider<*>,
        val notifiableEventResolver: Provider<*>,
        val dateFormatter: Provider<*>,
        val notificationResultProcessor: Provider<*>,
        val analyticsService: Provider<*>,
        val systemClock: Provider<*>,
        val fetchPushForegroundServiceManager: Provider<*>,
        val buildVersionSdkIntProvider: Provider<*>,
    )
}
