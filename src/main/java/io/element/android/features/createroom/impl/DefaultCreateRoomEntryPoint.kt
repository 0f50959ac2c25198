package io.element.android.features.createroom.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the create-room flow; built by the session graph. */
class DefaultCreateRoomEntryPoint {
    /** Builds a new [DefaultCreateRoomEntryPoint] on each call. */
    class MetroFactory : Factory<DefaultCreateRoomEntryPoint> {
        override fun invoke(): DefaultCreateRoomEntryPoint = DefaultCreateRoomEntryPoint()
    }
}
