package io.element.android.features.lockscreen.impl

import dev.zacsweers.metro.internal.Factory

class DefaultLockScreenEntryPoint {
    /**
     * Builds a new entry point on each call; it has no dependencies.
     */
    class MetroFactory : Factory<DefaultLockScreenEntryPoint> {
        override fun invoke(): DefaultLockScreenEntryPoint = DefaultLockScreenEntryPoint()
    }
}
