/*
 * Turns the room's live timeline into viewer pages and handles the viewer's events. present maps
 * each timeline emission to image pages and tracks the shown page by media source rather than by
 * index. It reads the room's copy permission once and keeps the share, info and share-to-chats
 * targets and a snackbar message as Compose state. File actions download the media through the
 * room's media loader, run a block on the file and put the block's text, or a failure text, in the
 * snackbar. Every event goes through handleEvent, which the state exposes as eventSink.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.FileProvider
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.timeline.item.event.ImageMessageType
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File

/**
 * Presents the media of [room]'s timeline for [params]: the pages (the room's images, newest first,
 * the opened one among them), the one shown, and the top bar's and share prompt's actions. Copying,
 * saving and forwarding are refused in rooms whose copy protection is on.
 */
class MediaViewerPresenter(
    private val params: MediaViewerEntryPoint.Params.RoomMedia,
    private val room: JoinedRustRoom,
    private val copyProtection: RoomCopyProtection?,
    private val context: Context,
    private val callback: MediaViewerEntryPoint.Callback,
) {
    /**
     * This page for the opened media is built once from params. It seeds the shown page and is put
     * first whenever the timeline's pages lack it.
     */
    private val openedPage = MediaViewerPageData.MediaViewerData(params.mediaSource, params.mediaInfo, params.eventId, params.thumbnailSource)

    @Composable
    fun present(): MediaViewerState {
        val scope = rememberCoroutineScope()
        // Only image messages become pages, newest first. An opened video or file is therefore
        // never found among them and is always shown as the added first page.
        val pagesFlow = remember {
            room.liveTimeline.timelineItems.map { items ->
                val pages = items.filterIsInstance<MatrixTimelineItem.Event>().reversed().mapNotNull { item ->
                    val type = (item.event.content as? MessageContent)?.type as? ImageMessageType ?: return@mapNotNull null
                    // Pages built from the timeline carry no thumbnail source.
                    MediaViewerPageData.MediaViewerData(MediaSource(type.url), MediaInfo(type.filename, type.mimeType ?: "image/*"), item.eventId)
                }
                // The opened media stays a page even when the loaded timeline no longer holds it.
                if (pages.none { it.mediaSource == openedPage.mediaSource }) listOf<MediaViewerPageData>(openedPage) + pages else pages
            }
        }
        // Until the timeline emits, a single Loading page is shown.
        val listData by pagesFlow.collectAsState(persistentListOf(MediaViewerPageData.Loading))
        // Keying the shown page by media source keeps the same media on screen when older or newer
        // pages are inserted around it.
        val currentSource = remember { mutableStateOf(openedPage.mediaSource) }
        // Opens on the tapped media, then follows the shown media as the pages change.
        val currentIndex = listData.indexOfFirst { it is MediaViewerPageData.MediaViewerData && it.mediaSource == currentSource.value }
        // Copying starts disallowed and is set once from copy protection, or allowed when there is
        // none. For example, in the first frames copyAllowed is false even in an unprotected room.
        val copyAllowed = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { copyAllowed.value = copyProtection?.isAllowed(room.baseRoom.roomId) ?: true }
        val shareData = remember { mutableStateOf<MediaViewerPageData.MediaViewerData?>(null) }
        val infoData = remember { mutableStateOf<MediaViewerPageData.MediaViewerData?>(null) }
        val shareToChatsData = remember { mutableStateOf<MediaViewerPageData.MediaViewerData?>(null) }
        val snackbarMessage = remember { mutableStateOf<String?>(null) }

        // The media is downloaded to a file, block runs on its path, and block's text becomes the
        // snackbar message. A missing loader, a failed download or a throwing block all end in
        // "Could not load" with the name. use closes the download after block returns.
        fun withFile(data: MediaViewerPageData.MediaViewerData, block: (File) -> String) = scope.launch {
            snackbarMessage.value = room.mediaLoader?.downloadMediaFile(data.mediaSource, data.mediaInfo.mimeType, data.mediaInfo.filename)
                ?.mapCatching { file -> file.use { block(File(it.path())) } }
                ?.getOrNull() ?: "Could not load ${data.mediaInfo.filename}"
        }

        // The downloaded file is deleted once closed, so another app gets a copy in the cache, as a content link it may read.
        fun contentUri(data: MediaViewerPageData.MediaViewerData, file: File): Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file.copyTo(File(context.cacheDir, "share/" + File(data.mediaInfo.filename).name), overwrite = true),
        )

        // Each event sets one piece of state or starts one action. OnNavigateTo ignores an index
        // out of range or on a Loading page.
        fun handleEvent(event: MediaViewerEvent) {
            when (event) {
                is MediaViewerEvent.OnNavigateTo -> (listData.getOrNull(event.index) as? MediaViewerPageData.MediaViewerData)?.let { currentSource.value = it.mediaSource }
                is MediaViewerEvent.Forward -> event.data.eventId?.let { callback.onForward(it) }
                is MediaViewerEvent.Share -> shareData.value = event.data
                MediaViewerEvent.DismissShare -> shareData.value = null
                is MediaViewerEvent.ShareToChats -> shareToChatsData.value = event.data
                MediaViewerEvent.DismissShareToChats -> shareToChatsData.value = null
                is MediaViewerEvent.ShowInfo -> infoData.value = event.data
                MediaViewerEvent.DismissInfo -> infoData.value = null
                is MediaViewerEvent.Delete -> scope.launch {
                    // The event is redacted without a reason. The viewer closes only on success; a
                    // failure leaves it open with no message.
                    room.liveTimeline.redactEvent(event.eventId, null).onSuccess { callback.onDone() }
                }
                is MediaViewerEvent.JumpToMessage -> callback.onViewInTimeline(event.eventId)
                is MediaViewerEvent.CopyToClipboard -> withFile(event.data) { file ->
                    val clipboard = context.getSystemService(ClipboardManager::class.java)
                    // The clip holds a content link to the cache copy, not the bytes.
                    clipboard?.setPrimaryClip(ClipData.newUri(context.contentResolver, event.data.mediaInfo.filename, contentUri(event.data, file)))
                    "Copied"
                }
                is MediaViewerEvent.SaveOnDisk -> withFile(event.data) { file ->
                    val target = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File(event.data.mediaInfo.filename).name)
                    // Only the filename's last segment is used; for example, a/b.png is saved as
                    // b.png, replacing any file of that name.
                    file.copyTo(target, overwrite = true)
                    "Saved to ${target.name}"
                }
                is MediaViewerEvent.ShareFile -> withFile(event.data) { file ->
                    val send = Intent(Intent.ACTION_SEND).setType(event.data.mediaInfo.mimeType).putExtra(Intent.EXTRA_STREAM, contentUri(event.data, file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity context.
                    // The snackbar says Shared once the chooser starts, not when sharing finishes.
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    "Shared"
                }
                MediaViewerEvent.ClearSnackbar -> snackbarMessage.value = null
            }
        }

        // currentIndex is -1 when the shown source is not among the pages, for example while
        // loading, and is clamped to 0, the first page.
        return MediaViewerState(
            listData = listData.toImmutableList(),
            currentIndex = currentIndex.coerceAtLeast(0),
            canShowInfo = true,
            copyAllowed = copyAllowed.value,
            shareData = shareData.value,
            shareToChatsData = shareToChatsData.value,
            infoData = infoData.value,
            snackbarMessage = snackbarMessage.value,
            mediaLoader = room.mediaLoader,
            eventSink = ::handleEvent,
        )
    }
}
