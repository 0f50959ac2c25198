package io.element.android.features.userprofile.impl

import dev.zacsweers.metro.internal.Factory

class DefaultUserProfileEntryPoint {
    /** The graph's factory for the entry point; it has no dependencies, so each call builds a new one. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultUserProfileEntryPoint()
    }
}
