package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.timeline.Timeline
import kotlin.time.Duration

sealed interface TimelineEvent {
    /** A loading indicator came into view: load more events in [direction]. */
    data class LoadMore(val direction: Timeline.PaginationDirection) : TimelineEvent

    /** Scroll the timeline to [eventId] after [debounce], loading older events until it is there. */
    data class FocusOnEvent(val eventId: EventId, val debounce: Duration = Duration.ZERO) : TimelineEvent

    // --- polls
    /** Our vote in the poll of [pollStartId]: the answer [answerId]. */
    data class SelectPollAnswer(val pollStartId: EventId, val answerId: String) : TimelineEvent

    /** Ends the poll of [pollStartId]. */
    data class EndPoll(val pollStartId: EventId) : TimelineEvent
    // --- end of polls

    // --- channel comments
    /** Opens the discussion of the channel post [event]. */
    data class OpenChannelComments(val event: io.element.android.features.messages.impl.timeline.model.TimelineItem.Event) : TimelineEvent
}
