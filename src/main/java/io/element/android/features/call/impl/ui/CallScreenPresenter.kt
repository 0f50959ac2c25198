package io.element.android.features.call.impl.ui

import dev.zacsweers.metro.Provider

class CallScreenPresenter {
    /** The presenter's assisted factory. */
    interface Factory {
        /** Builds the presenter over the injected values of [delegateFactory]. */
        class Impl(
            val delegateFactory: MetroFactory,
        ) : Factory
    }

    /** The presenter's injected values; the graph builds a new one for each call activity. */
    class MetroFactory(
        val dependency: Provider<*>,
        val userAgentProvider: Provider<*>,
        val systemClock: Provider<*>,
        val dispatchers: Provider<*>,
        val matrixClientsProvider: Provider<*>,
        val screenTracker: Provider<*>,
        val activeCallManager: Provider<*>,
        val dependency1: Provider<*>,
        val appForegroundStateService: Provider<*>,
        val appCoroutineScope: Provider<*>,
        val dependency2: Provider<*>,
    )
}
