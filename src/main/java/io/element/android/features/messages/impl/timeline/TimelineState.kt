package io.element.android.features.messages.impl.timeline

import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.collections.immutable.ImmutableList

/**
 * The timeline as the messages screen shows it: [timelineItems] newest first; [focusedEventId] the
 * event the list was last asked to move to (null before any).
 */
data class TimelineState(
    val timelineItems: ImmutableList<TimelineItem>,
    val eventSink: (TimelineEvent) -> Unit,
    val focusedEventId: EventId? = null,
    /** A channel's discussion room (null for other rooms) and the comments there on each post, by post id. */
    val channelDiscussionRoomId: RoomId? = null,
    val channelCommentCounts: Map<String, Long> = emptyMap(),
    /** Fetches the images of the timeline's image messages. */
    val mediaLoader: io.element.android.libraries.matrix.api.media.MatrixMediaLoader? = null,
)
