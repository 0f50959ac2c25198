package io.element.android.features.messages.impl.pinned.list

import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.model.TimelineItem

/**
 * A click handler over [event] and [eventSink], kept by R8 as one merged class; [classId] picks its
 * body. Only id 3 is called: a channel post's comments footer opens the post's discussion.
 */
class PinnedMessagesListLoadedItemLambda(
    private val classId: Int,
    private val event: TimelineItem.Event,
    private val eventSink: (TimelineEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            3 -> eventSink(TimelineEvent.OpenChannelComments(event))
            else -> error("Unknown PinnedMessagesListLoadedItemLambda classId: $classId")
        }
    }
}
