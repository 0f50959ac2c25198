package io.element.android.features.messages.impl.timeline

import io.element.android.features.messages.impl.timeline.model.TimelineItem
import kotlinx.collections.immutable.ImmutableList

/** The timeline as the messages screen shows it: [timelineItems] newest first. */
data class TimelineState(
    val timelineItems: ImmutableList<TimelineItem>,
    val eventSink: (TimelineEvents) -> Unit,
)
