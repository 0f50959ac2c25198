package io.element.android.libraries.mediaviewer.impl.model

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.mediaviewer.api.MediaInfo
import kotlin.time.Duration

/** An item of a room's media gallery. */
sealed interface MediaItem {
    /** An item that stands for a media event of the timeline ([id] is its timeline item's id). */
    sealed interface Event : MediaItem {
        val id: String
        val eventId: EventId?
        val mediaInfo: MediaInfo
        val mediaSource: MediaSource
        val thumbnailSource: MediaSource?
    }

    data class Image(
        override val id: String,
        override val eventId: EventId?,
        override val mediaInfo: MediaInfo,
        override val mediaSource: MediaSource,
        override val thumbnailSource: MediaSource?,
        val blurHash: String?,
    ) : Event

    data class Video(
        override val id: String,
        override val eventId: EventId?,
        override val mediaInfo: MediaInfo,
        override val mediaSource: MediaSource,
        override val thumbnailSource: MediaSource?,
        val blurHash: String?,
    ) : Event

    data class File(
        override val id: String,
        override val eventId: EventId?,
        override val mediaInfo: MediaInfo,
        override val mediaSource: MediaSource,
        override val thumbnailSource: MediaSource? = null,
    ) : Event

    data class Audio(
        override val id: String,
        override val eventId: EventId?,
        override val mediaInfo: MediaInfo,
        override val mediaSource: MediaSource,
        override val thumbnailSource: MediaSource? = null,
    ) : Event

    /** A voice message; the graph keys the gallery's voice presenter factory by this class. */
    data class Voice(
        override val id: String,
        override val eventId: EventId?,
        override val mediaInfo: MediaInfo,
        override val mediaSource: MediaSource,
        override val thumbnailSource: MediaSource? = null,
        /** The message's length, as its info gives it. */
        val duration: Duration = Duration.ZERO,
    ) : Event

    /** Stands where more items are still to load, in [direction], from the item at [timestamp]. */
    data class LoadingIndicator(val direction: Timeline.PaginationDirection, val timestamp: Long) : MediaItem
}
