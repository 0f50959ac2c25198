package io.element.android.libraries.mediaviewer.impl.viewer

import io.element.android.libraries.matrix.api.core.EventId

sealed interface MediaViewerEvent {
    /** The pager moved to page [index]. */
    data class OnNavigateTo(val index: Int) : MediaViewerEvent
    data class Forward(val data: MediaViewerPageData.MediaViewerData) : MediaViewerEvent
    /** Opens the share prompt (copy, save, share) of [data]. */
    data class Share(val data: MediaViewerPageData.MediaViewerData) : MediaViewerEvent
    data object DismissShare : MediaViewerEvent
    /** Opens the share sheet that sends a copy of [data] to chosen chats. */
    data class ShareToChats(val data: MediaViewerPageData.MediaViewerData) : MediaViewerEvent
    data object DismissShareToChats : MediaViewerEvent
    data class ShowInfo(val data: MediaViewerPageData.MediaViewerData) : MediaViewerEvent
    data object DismissInfo : MediaViewerEvent
    data class Delete(val eventId: EventId) : MediaViewerEvent
    data class JumpToMessage(val eventId: EventId) : MediaViewerEvent
    data class CopyToClipboard(val data: MediaViewerPageData.MediaViewerData) : MediaViewerEvent
    data class SaveOnDisk(val data: MediaViewerPageData.MediaViewerData) : MediaViewerEvent
    /** Shares the file with another app. */
    data class ShareFile(val data: MediaViewerPageData.MediaViewerData) : MediaViewerEvent
    data object ClearSnackbar : MediaViewerEvent
}
