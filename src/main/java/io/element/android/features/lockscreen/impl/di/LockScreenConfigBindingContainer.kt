package io.element.android.features.lockscreen.impl.di

import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.LockScreenConfig

/** Provides the lock screen's configuration. */
class LockScreenConfigBindingContainer {
    /** The argument-less factory of the configuration; the graph uses the object itself. */
    object ProvidesLockScreenConfigMetroFactory : Factory<LockScreenConfig> {
        override fun invoke(): LockScreenConfig = LockScreenConfig()
    }
}
