package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.matrix.api.timeline.Timeline

sealed interface TimelineEvents {
    /** A loading indicator came into view: load more events in [direction]. */
    data class LoadMore(val direction: Timeline.PaginationDirection) : TimelineEvents
}
