package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/**
 * Builds session graphs hanging off the app graph. The app graph's class (AppGraph.Impl) is not
 * compiled yet, so it is held untyped.
 */
class DefaultSessionGraphFactory(
    private val appGraph: Any,
) {
    /** The graph hands it the app graph itself, boxed in an InstanceFactory. */
    class MetroFactory(
        private val appGraph: Provider<*>,
    ) : Factory<DefaultSessionGraphFactory> {
        override fun invoke(): DefaultSessionGraphFactory = DefaultSessionGraphFactory(appGraph()!!)
    }
}
