package io.element.android.libraries.mediaviewer.impl.viewer

import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.mediaviewer.api.MediaInfo

/** A page of the media viewer. */
sealed interface MediaViewerPageData {
    /** A page showing one piece of media: where it is and what it is. */
    data class MediaViewerData(
        val mediaSource: MediaSource,
        val mediaInfo: MediaInfo,
    ) : MediaViewerPageData
}
