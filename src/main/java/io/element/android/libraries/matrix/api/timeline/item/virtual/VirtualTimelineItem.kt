package io.element.android.libraries.matrix.api.timeline.item.virtual

import io.element.android.libraries.matrix.api.timeline.Timeline

/** An item of the timeline that is no event. */
sealed interface VirtualTimelineItem {
    /** Comes before the first event of the day holding [timestamp] (ms). */
    data class DayDivider(val timestamp: Long) : VirtualTimelineItem

    /** Older (or newer) events are loading in [direction]; [timestamp] is the time it began. */
    data class LoadingIndicator(val direction: Timeline.PaginationDirection, val timestamp: Long) : VirtualTimelineItem

    /** The room's first event is loaded. */
    data object RoomBeginning : VirtualTimelineItem
}
