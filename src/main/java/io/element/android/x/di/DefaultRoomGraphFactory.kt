package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * Builds room graphs hanging off one session graph; the joined-room flow and the roles screen
 * are given it.
 */
class DefaultRoomGraphFactory(
    private val sessionGraph: Any,
) {
    /** A new graph of the joined [room]. */
    fun create(room: JoinedRustRoom): RoomGraph =
        (sessionGraph as AppGraph.Impl.SessionGraphImpl).getRoomGraphFactory().create(room, room.baseRoom)

    /** The graph hands it the session graph itself, boxed in an InstanceFactory. */
    class MetroFactory(
        private val sessionGraph: Provider<*>,
    ) : Factory<DefaultRoomGraphFactory> {
        override fun invoke(): DefaultRoomGraphFactory = DefaultRoomGraphFactory(sessionGraph()!!)
    }
}
