package io.element.android.features.messages.impl.timeline

import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.EventId
import kotlinx.collections.immutable.ImmutableList

/**
 * The timeline as the messages screen shows it: [timelineItems] newest first; [focusedEventId] the
 * event the list was last asked to move to (null before any).
 */
data class TimelineState(
    val timelineItems: ImmutableList<TimelineItem>,
    val eventSink: (TimelineEvent) -> Unit,
    val focusedEventId: EventId? = null,
    /** Fetches the images of the timeline's image messages (issue 12). */
    val mediaLoader: io.element.android.libraries.matrix.api.media.MatrixMediaLoader? = null,
)
