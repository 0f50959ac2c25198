package io.element.android.libraries.mediaviewer.impl.viewer

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.mediaviewer.api.MediaInfo

/** A page of the media viewer. */
sealed interface MediaViewerPageData {
    /** A page showing one piece of media: where it is and what it is. */
    data class MediaViewerData(
        val mediaSource: MediaSource,
        val mediaInfo: MediaInfo,
        /** The event that holds the media, when it has one. */
        val eventId: EventId? = null,
        /** A smaller copy for the thumbnail strip, when the event has one. */
        val thumbnailSource: MediaSource? = null,
    ) : MediaViewerPageData

    /** A page whose media is still loading. */
    data object Loading : MediaViewerPageData

    /** A page whose media could not be loaded. */
    data class Failure(val throwable: Throwable) : MediaViewerPageData
}
