package io.element.android.features.messages.impl.timeline.model.virtual

import io.element.android.libraries.matrix.api.timeline.Timeline

/** What a virtual timeline item shows. */
sealed interface TimelineItemVirtualModel

/** The day separator, before the first event of a day: [formattedDate] names the day. */
data class TimelineItemDaySeparatorModel(val formattedDate: String) : TimelineItemVirtualModel

/** Older events are loading (or can load) in [direction]; showing it asks for them. */
data class TimelineItemLoadingIndicatorModel(val direction: Timeline.PaginationDirection, val timestamp: Long) : TimelineItemVirtualModel

/** The room's first event is shown. */
data object TimelineItemRoomBeginningModel : TimelineItemVirtualModel
