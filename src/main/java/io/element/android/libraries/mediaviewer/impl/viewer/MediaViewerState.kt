package io.element.android.libraries.mediaviewer.impl.viewer

import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import kotlinx.collections.immutable.ImmutableList

/**
 * The media viewer's pages ([listData], newest first) and the one shown ([currentIndex]);
 * [canShowInfo] and [copyAllowed] gate the top bar's actions (copying is refused in protected rooms).
 */
data class MediaViewerState(
    val listData: ImmutableList<MediaViewerPageData>,
    val currentIndex: Int,
    val canShowInfo: Boolean,
    val copyAllowed: Boolean,
    /** The page whose share prompt (the menu of copy, save, share) is open, null when none is. */
    val shareData: MediaViewerPageData.MediaViewerData?,
    /** The page whose share sheet (a copy to chosen chats) is open, null when none is. */
    val shareToChatsData: MediaViewerPageData.MediaViewerData?,
    /** The page whose info is shown, null when none is. */
    val infoData: MediaViewerPageData.MediaViewerData?,
    /** A short notice to show (saved, copied, failed), null when none. */
    val snackbarMessage: String?,
    val mediaLoader: MatrixMediaLoader?,
    val eventSink: (MediaViewerEvent) -> Unit,
)
