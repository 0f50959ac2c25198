package io.element.android.features.lockscreen.impl.di

import dev.zacsweers.metro.internal.Factory

object LockScreenConfigBindingContainer {
    /** The lock screen config binding; the config's class is not in the tree, so it has no product yet. */
    object ProvidesLockScreenConfigMetroFactory : Factory<Any> {
        override fun invoke(): Any = error("No lock screen config in the tree")
    }
}
