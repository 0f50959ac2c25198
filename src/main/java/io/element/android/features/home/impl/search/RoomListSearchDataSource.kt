package io.element.android.features.home.impl.search

import dev.zacsweers.metro.Provider

/** Searches the room list; its body and its assisted parameters are not in the tree. */
class RoomListSearchDataSource {
    /** Creates a [RoomListSearchDataSource]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * R8-merged holder of three providers. The graph gives it the room list service, the
     * dispatchers and the room summary factory; node factories (RootFlowNodeAssistedFactory case
     * 8, ShareNodeAssistedFactory case 17) read its fields for other dependencies.
     */
    class MetroFactory(
        @JvmField val roomListService: Provider<*>,
        @JvmField val coroutineDispatchers: Provider<*>,
        @JvmField val roomSummaryFactory: Provider<*>,
    )
}
