package io.element.android.libraries.matrixmedia.api

import io.element.android.libraries.matrix.api.media.MediaSource

/** A request for a media's content, whole or as a thumbnail, as image loaders are given it. */
data class MediaRequestData(
    val source: MediaSource,
    val kind: Kind,
) {
    /** How the media is asked for: [MediaRequestDataKindFile] or [MediaRequestDataKindThumbnail]. */
    sealed interface Kind
}
