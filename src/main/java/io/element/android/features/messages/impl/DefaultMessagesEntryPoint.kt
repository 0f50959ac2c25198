package io.element.android.features.messages.impl

import dev.zacsweers.metro.internal.Factory

class DefaultMessagesEntryPoint {
    /**
     * Builds a new entry point on each call; it has no dependencies.
     */
    class MetroFactory : Factory<DefaultMessagesEntryPoint> {
        override fun invoke(): DefaultMessagesEntryPoint = DefaultMessagesEntryPoint()
    }
}
