package io.element.android.features.messages.impl.timeline.factories

import dev.zacsweers.metro.Provider

class TimelineItemsFactory {
    /**
     * The graph's holder of the factory's injected providers (R8 kept it under a library name with
     * the merged-class id [classId]).
     */
    class MetroFactory(
        @JvmField val eventItemFactoryCreator: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val virtualItemFactory: Provider<*>,
        @JvmField val timelineItemGrouper: Provider<*>,
        @JvmField val classId: Int,
    )

    interface Creator {
        /** The assisted creator the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Creator
    }
}
