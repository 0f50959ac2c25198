package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.api.MatrixClient

/**
 * Builds session graphs off the app graph; the logged-in app-scope flow is given it. The app
 * graph comes boxed untyped; it is the AppGraph.Impl.
 */
class DefaultSessionGraphFactory(
    private val appGraph: Any,
) {
    /** The session graph over [matrixClient], from the app graph's session graph factory. */
    fun create(matrixClient: MatrixClient): SessionGraph =
        (appGraph as AppGraph.Impl).getSessionGraphFactory().create(matrixClient)

    /** The app graph hands it itself, boxed in an InstanceFactory. */
    class MetroFactory(
        private val appGraph: Provider<*>,
    ) : Factory<DefaultSessionGraphFactory> {
        override fun invoke(): DefaultSessionGraphFactory = DefaultSessionGraphFactory(appGraph()!!)
    }
}
