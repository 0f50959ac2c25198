@file:JvmName("MediaCopySenderKt")

package io.element.android.libraries.mediaviewer.impl.viewer

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.mangokokos.larpgram.R
import java.io.File

/**
 * The media viewer: the pages of [state] side by side (newest first), the top bar of the page shown,
 * the thumbnail strip under them, the share prompt and the info dialog. In a room whose copy
 * protection is on, the pages sit in a [ProtectedView].
 * Interim: written over the presenter's state, after the rules of the viewer's bodies parked in merged
 * files of the first commit, until those can be built (see the README).
 */
@Composable
fun TgMediaViewerView(state: MediaViewerState, onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    val pagerState = rememberPagerState(initialPage = state.currentIndex) { state.listData.size }
    val scope = rememberCoroutineScope()
    // Index changes that come from the state follow it; a user's scroll goes back to the state only
    // while scrolling, so they don't echo (RoomNamesCacheReplace2 case 15).
    LaunchedEffect(state.currentIndex) {
        if (pagerState.currentPage != state.currentIndex && state.currentIndex < state.listData.size) pagerState.scrollToPage(state.currentIndex)
    }
    val currentState by rememberUpdatedState(state)
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.targetPage to pagerState.isScrollInProgress }.collect { (targetPage, scrolling) ->
            if (targetPage != currentState.currentIndex && scrolling) currentState.eventSink(MediaViewerEvent.OnNavigateTo(targetPage))
        }
    }
    Box(modifier.fillMaxSize().background(Color.Black)) {
        ProtectedView(hideContent = !state.copyAllowed) {
            HorizontalPager(pagerState, Modifier.fillMaxSize(), key = { it }) { page ->
                when (val data = state.listData[page]) {
                    is MediaViewerPageData.MediaViewerData -> MediaImage(state.mediaLoader, data, false, Modifier.fillMaxSize(), ContentScale.Fit)
                    MediaViewerPageData.Loading -> MediaViewerLoadingPage(onBackClick, Modifier)
                    is MediaViewerPageData.Failure -> MediaViewerErrorPage(onBackClick, Modifier)
                }
            }
        }
        val data = state.listData.getOrNull(state.currentIndex)
        Box(Modifier.align(Alignment.TopCenter).fillMaxWidth()) {
            if (data is MediaViewerPageData.MediaViewerData) {
                // The position counts from the end of the list: with 5 pages, index 0 shows 5 of 5.
                val pagePosition = if (state.listData.size >= 2 && state.listData.all { it is MediaViewerPageData.MediaViewerData }) {
                    Pair(state.listData.size - state.currentIndex, state.listData.size)
                } else {
                    null
                }
                val eventId = data.eventId
                currentComposerCall {
                    TgMediaViewerTopBar(
                        data, pagePosition, state.canShowInfo, onBackClick,
                        { state.eventSink(MediaViewerEvent.Forward(data)) },
                        { state.eventSink(MediaViewerEvent.Share(data)) },
                        { state.eventSink(MediaViewerEvent.ShowInfo(data)) },
                        eventId?.takeIf { state.canShowInfo }?.let { { state.eventSink(MediaViewerEvent.Delete(it)) } },
                        eventId?.takeIf { state.canShowInfo }?.let { { state.eventSink(MediaViewerEvent.JumpToMessage(it)) } },
                        state.copyAllowed, it, 0,
                    )
                }
            } else {
                PlainTopBar(onBackClick)
            }
        }
        if (state.listData.size > 1) {
            TgMediaViewerThumbStrip(
                state.listData, state.currentIndex,
                { index -> scope.launch { pagerState.animateScrollToPage(index) } },
                Modifier.align(Alignment.BottomCenter),
                state.mediaLoader,
            )
        }
        state.shareData?.let { ShareMenu(state, it) }
        state.infoData?.let { InfoDialog(state, it) }
        state.snackbarMessage?.let { message ->
            Text(message, color = Color.White, modifier = Modifier.align(Alignment.Center).background(Color.DarkGray, RoundedCornerShape(8.dp)).padding(12.dp))
            LaunchedEffect(message) {
                kotlinx.coroutines.delay(2000)
                state.eventSink(MediaViewerEvent.ClearSnackbar)
            }
        }
    }
}

/** Runs a compiled-form call (one that takes the composer) from source form. */
@Composable
private fun currentComposerCall(block: (Composer) -> Unit) = block(androidx.compose.runtime.currentComposer)

/**
 * The top bar of a media page: back, the page's position, and its actions (forward, share, info,
 * delete, jump to the message). Forwarding, sharing and jumping are there only when copying is
 * allowed ([showJumpToMessage]); delete and jump only when the page has an event.
 * Compiled form: TgMediaViewerChromeLambda4 re-runs it when its scope recomposes.
 */
fun TgMediaViewerTopBar(
    data: MediaViewerPageData.MediaViewerData,
    pagePosition: Pair<*, *>?,
    canShowInfo: Boolean,
    onBackClick: () -> Unit,
    onForwardClick: () -> Unit,
    onShareClick: () -> Unit,
    onInfoClick: () -> Unit,
    onDeleteClick: (() -> Unit)?,
    onJumpToMessageClick: (() -> Unit)?,
    showJumpToMessage: Boolean,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1386913447)
    composer.call {
        TopBarContent(data, pagePosition, canShowInfo, onBackClick, onForwardClick, onShareClick, onInfoClick, onDeleteClick, onJumpToMessageClick, showJumpToMessage)
    }
    composer.endRestartGroup()?.updateScope(
        TgMediaViewerChromeLambda4(data, pagePosition, canShowInfo, onBackClick, onForwardClick, onShareClick, onInfoClick, onDeleteClick, onJumpToMessageClick, showJumpToMessage, changed) as (Composer, Int) -> Unit,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarContent(
    data: MediaViewerPageData.MediaViewerData,
    pagePosition: Pair<*, *>?,
    canShowInfo: Boolean,
    onBackClick: () -> Unit,
    onForwardClick: () -> Unit,
    onShareClick: () -> Unit,
    onInfoClick: () -> Unit,
    onDeleteClick: (() -> Unit)?,
    onJumpToMessageClick: (() -> Unit)?,
    showJumpToMessage: Boolean,
) {
    TopAppBar(
        title = {
            Column {
                Text(data.mediaInfo.filename, color = Color.White, maxLines = 1)
                if (pagePosition != null) {
                    Text(stringResource(R.string.screen_media_viewer_position, pagePosition.first as Int, pagePosition.second as Int), color = Color.LightGray)
                }
            }
        },
        navigationIcon = {
            IconButton(onBackClick) { Icon(Icons.Default.ArrowBack, stringResource(R.string.action_close), tint = Color.White) }
        },
        actions = {
            if (showJumpToMessage) {
                IconButton(onForwardClick) { Icon(Icons.Default.ArrowForward, stringResource(R.string.action_forward), tint = Color.White) }
                IconButton(onShareClick) { Icon(Icons.Default.Share, stringResource(R.string.action_share), tint = Color.White) }
            }
            if (canShowInfo) {
                IconButton(onInfoClick) { Icon(Icons.Default.Info, stringResource(R.string.common_info), tint = Color.White) }
            }
            if (onDeleteClick != null) {
                IconButton(onDeleteClick) { Icon(Icons.Default.Delete, stringResource(R.string.action_delete), tint = Color.White) }
            }
            if (onJumpToMessageClick != null && showJumpToMessage) {
                IconButton(onJumpToMessageClick) { Icon(Icons.Default.KeyboardArrowUp, stringResource(R.string.action_view_in_timeline), tint = Color.White) }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black.copy(alpha = 0.5f)),
    )
}

/** Pages that are not media get a plain top bar with only the back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlainTopBar(onBackClick: () -> Unit) {
    TopAppBar(
        title = {},
        navigationIcon = { IconButton(onBackClick) { Icon(Icons.Default.ArrowBack, stringResource(R.string.action_close), tint = Color.White) } },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

/**
 * The row of thumbnails under the pages; the current one is wider and outlined, and a tap moves the
 * pager to that page (TgMediaViewerThumbStripItemClick).
 */
@Composable
fun TgMediaViewerThumbStrip(
    listData: List<MediaViewerPageData>,
    currentIndex: Int,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    mediaLoader: MatrixMediaLoader? = null,
) {
    val listState = rememberLazyListState()
    LaunchedEffect(currentIndex) { if (currentIndex in listData.indices) listState.animateScrollToItem(currentIndex) }
    LazyRow(
        modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.5f)).padding(vertical = 8.dp),
        state = listState,
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        items(listData.size) { index ->
            val item = listData[index]
            val selected = index == currentIndex
            Box(
                Modifier
                    .width(if (selected) 56.dp else 42.dp)
                    .height(56.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0x33FFFFFF))
                    .then(if (selected) Modifier.border(1.5.dp, Color.White, RoundedCornerShape(2.dp)) else Modifier)
                    .clickable(onClick = TgMediaViewerThumbStripItemClick(onClick, index, 0)),
            ) {
                if (item is MediaViewerPageData.MediaViewerData) MediaImage(mediaLoader, item, true, Modifier.fillMaxSize(), ContentScale.Crop)
            }
        }
    }
}

/**
 * Shows [content] in a room whose copy protection is on ([hideContent]): screenshots of the window
 * are refused and a line under the top bar says so.
 */
@Composable
fun ProtectedView(hideContent: Boolean, content: @Composable () -> Unit) {
    val activity = LocalContext.current as? Activity
    DisposableEffect(hideContent) {
        if (hideContent) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        onDispose { if (hideContent) activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
    Box(Modifier.fillMaxSize()) {
        content()
        if (hideContent) {
            Text(
                stringResource(R.string.screen_media_viewer_protected),
                color = Color.White,
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 72.dp).background(Color.Black.copy(alpha = 0.6f)).padding(8.dp),
            )
        }
    }
}

/**
 * The share prompt: copy, save, share to another app, share to chats. It is drawn in the viewer's own
 * layout, not in a popup: under Robolectric a material3 DropdownMenu's popup asks for a frame every frame.
 */
@Composable
private fun ShareMenu(state: MediaViewerState, data: MediaViewerPageData.MediaViewerData) {
    Box(Modifier.fillMaxSize().clickable { state.eventSink(MediaViewerEvent.DismissShare) }.padding(top = 56.dp), contentAlignment = Alignment.TopEnd) {
        Column(Modifier.width(IntrinsicSize.Max).background(MaterialTheme.colorScheme.surface, RoundedCornerShape(4.dp))) {
            DropdownMenuItem(text = { Text(stringResource(R.string.action_copy)) }, onClick = {
                state.eventSink(MediaViewerEvent.DismissShare)
                state.eventSink(MediaViewerEvent.CopyToClipboard(data))
            })
            DropdownMenuItem(text = { Text(stringResource(R.string.action_save)) }, onClick = {
                // The share prompt is dismissed before the save event is sent (SuspendLazyLambda case 25).
                state.eventSink(MediaViewerEvent.DismissShare)
                state.eventSink(MediaViewerEvent.SaveOnDisk(data))
            })
            DropdownMenuItem(text = { Text(stringResource(R.string.action_share)) }, onClick = {
                state.eventSink(MediaViewerEvent.DismissShare)
                state.eventSink(MediaViewerEvent.ShareFile(data))
            })
            DropdownMenuItem(text = { Text(stringResource(R.string.action_share_to_chats)) }, onClick = {
                state.eventSink(MediaViewerEvent.DismissShare)
                state.eventSink(MediaViewerEvent.ShareToChats(data))
            })
        }
    }
}

@Composable
private fun InfoDialog(state: MediaViewerState, data: MediaViewerPageData.MediaViewerData) {
    AlertDialog(
        onDismissRequest = { state.eventSink(MediaViewerEvent.DismissInfo) },
        confirmButton = { TextButton({ state.eventSink(MediaViewerEvent.DismissInfo) }) { Text(stringResource(R.string.action_close)) } },
        title = { Text(stringResource(R.string.common_info)) },
        text = {
            Column {
                Text(stringResource(R.string.screen_media_viewer_info_file, data.mediaInfo.filename))
                Text(stringResource(R.string.screen_media_viewer_info_type, data.mediaInfo.mimeType))
            }
        },
    )
}

/** A page whose media could not be loaded; [onBackClick] closes the viewer. */
@Composable
fun MediaViewerErrorPage(onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.screen_media_viewer_error), color = Color.White)
        TextButton(onBackClick) { Text(stringResource(R.string.action_close)) }
    }
}

/** A page whose media is still loading. */
@Composable
fun MediaViewerLoadingPage(onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(48.dp))
    }
}

/**
 * The image of [data] from the media repository, decoded off the main thread (scaled down to about
 * 128 px for a [thumbnail], 2048 px otherwise); the error page when it can't be read, the loading
 * page while it loads.
 */
@Composable
internal fun MediaImage(loader: MatrixMediaLoader?, data: MediaViewerPageData.MediaViewerData, thumbnail: Boolean, modifier: Modifier, contentScale: ContentScale) {
    val image by produceState<Result<ImageBitmap>?>(null, data, thumbnail) {
        value = runCatching {
            val source = if (thumbnail) data.thumbnailSource ?: data.mediaSource else data.mediaSource
            val file = loader?.downloadMediaFile(source, data.mediaInfo.mimeType, data.mediaInfo.filename)?.getOrThrow() ?: error("No media loader")
            withContext(Dispatchers.IO) {
                val bytes = file.use { File(it.path()).readBytes() }
                val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                val limit = if (thumbnail) 128 else 2048
                val options = android.graphics.BitmapFactory.Options().apply {
                    inSampleSize = 1
                    while (maxOf(bounds.outWidth, bounds.outHeight) / (inSampleSize * 2) >= limit) inSampleSize *= 2
                }
                android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.asImageBitmap() ?: error("Not an image")
            }
        }
    }
    val result = image
    when {
        result == null -> if (!thumbnail) MediaViewerLoadingPage({}, modifier)
        result.isSuccess -> Image(result.getOrThrow(), contentDescription = data.mediaInfo.filename, modifier = modifier, contentScale = contentScale)
        !thumbnail -> MediaViewerErrorPage({}, modifier)
    }
}
