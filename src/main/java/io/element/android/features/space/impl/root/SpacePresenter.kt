package io.element.android.features.space.impl.root

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

class SpacePresenter {
    /**
     * Eight-dependency factory. The graph builds its clear-cache use case with it, a class
     * whose package is not known here, so [invoke] has no product yet.
     */
    class MetroFactory(
        val context: InstanceFactory<*>,
        val matrixClient: InstanceFactory<*>,
        val coroutineDispatchers: Provider<*>,
        val cacheService: Provider<*>,
        val okHttpClient: Provider<*>,
        val pushService: Provider<*>,
        val seenInvitesStore: Provider<*>,
        val activeRoomsHolder: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = error("No product is known for this factory")
    }
}
