package io.element.android.features.messages.impl.timeline.factories

import dev.zacsweers.metro.Provider

/** Turns timeline items into their UI models; its body and its assisted parameters are not in the tree. */
class TimelineItemsFactory {
    /** Creates a [TimelineItemsFactory]; its create function is not in the tree. */
    interface Creator {
        class Impl(val delegateFactory: MetroFactory) : Creator
    }

    /**
     * R8-merged four-provider holder; [classId] 2 is this factory's injected values, in the order
     * the graph passes them (`product3` is a merged container's product the graph doesn't name).
     */
    class MetroFactory(
        val timelineItemEventFactoryCreator: Provider<*>,
        val dispatchers: Provider<*>,
        val product3: Provider<*>,
        val timelineItemGrouper: Provider<*>,
        val classId: Int,
    )
}
