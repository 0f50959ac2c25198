package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.timeline.Timeline

sealed interface TimelineEvents {
    /** A loading indicator came into view: load more events in [direction]. */
    data class LoadMore(val direction: Timeline.PaginationDirection) : TimelineEvents

    // --- polls (issue 10 job 6)
    /** Our vote in the poll of [pollStartId]: the answer [answerId]. */
    data class SelectPollAnswer(val pollStartId: EventId, val answerId: String) : TimelineEvents

    /** Ends the poll of [pollStartId]. */
    data class EndPoll(val pollStartId: EventId) : TimelineEvents
    // --- end of polls
}
