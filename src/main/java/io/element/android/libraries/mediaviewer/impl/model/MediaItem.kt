package io.element.android.libraries.mediaviewer.impl.model

import io.element.android.libraries.matrix.api.timeline.Timeline

/** An item of a room's media gallery. */
sealed interface MediaItem {
    /** A voice message; the graph keys the gallery's voice presenter factory by this class. */
    class Voice : MediaItem

    /** Stands where more items are still to load, in [direction]. */
    data class LoadingIndicator(val direction: Timeline.PaginationDirection) : MediaItem
}
