package io.element.android.features.userprofile.impl.root

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

class UserProfilePresenter {
    /** The graph's holder for the presenter's injected values. */
    class MetroFactory(
        @JvmField val matrixClient: Provider<*>,
        @JvmField val startDMAction: Provider<*>,
        @JvmField val sessionEnterpriseService: Provider<*>,
        @JvmField val publicBio: Provider<*>,
    )

    interface Factory {
        /** The assisted factory the graph hands out, over [metroFactory]. */
        class Impl(
            @JvmField val metroFactory: MetroFactory,
        ) : Factory
    }
}
