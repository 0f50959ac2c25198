/*
 * Provides LockScreenConfig through a singleton factory object that builds a new config on every
 * invoke.
 */
package io.element.android.features.lockscreen.impl.di

import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.LockScreenConfig

class LockScreenConfigBindingContainer {
    object ProvidesLockScreenConfigMetroFactory : Factory<LockScreenConfig> {
        override fun invoke() = LockScreenConfig()
    }
}
