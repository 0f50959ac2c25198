package io.element.android.libraries.permissions.impl

import dev.zacsweers.metro.Provider

class DefaultPermissionsPresenter {
    /** The graph's holder of the presenter's injected providers. */
    class MetroFactory(
        @JvmField val permissionsStore: Provider<*>,
        @JvmField val permissionChecker: Provider<*>,
        @JvmField val permissionActions: Provider<*>,
    )

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
