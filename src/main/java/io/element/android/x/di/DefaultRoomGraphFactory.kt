package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/**
 * Builds room graphs hanging off one session graph; the joined-room flow and the roles screen
 * are given it. The session graph's class (AppGraph.Impl.SessionGraphImpl) is not compiled yet,
 * so it is held untyped.
 */
class DefaultRoomGraphFactory(
    private val sessionGraph: Any,
) {
    /** The graph hands it the session graph itself, boxed in an InstanceFactory. */
    class MetroFactory(
        private val sessionGraph: Provider<*>,
    ) : Factory<DefaultRoomGraphFactory> {
        override fun invoke(): DefaultRoomGraphFactory = DefaultRoomGraphFactory(sessionGraph()!!)
    }
}
