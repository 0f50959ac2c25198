package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/**
 * Builds session graphs off the app graph; the logged-in app-scope flow is given it. The app
 * graph's class (AppGraph.Impl) is not compiled yet, so it is held untyped.
 */
class DefaultSessionGraphFactory(
    private val appGraph: Any,
) {
    /** The app graph hands it itself, boxed in an InstanceFactory. */
    class MetroFactory(
        private val appGraph: Provider<*>,
    ) : Factory<DefaultSessionGraphFactory> {
        override fun invoke(): DefaultSessionGraphFactory = DefaultSessionGraphFactory(appGraph()!!)
    }
}
