/*
 * Builds the screen that previews attachments before sending, with a swipeable pager, an HD/SD
 * quality row, a file-too-large dialog and a composer footer, or the image editor instead while
 * one is open. Every user action goes out as an AttachmentsPreviewEvents value through
 * state.eventSink, and the screen redraws from the next AttachmentsPreviewState, so these
 * composables only read state and never change it directly. Progress, retry and error dialogs are
 * drawn from the send state and the image-edit flags in a fixed order of priority. Two helpers
 * resolve an image mime type from the media info and decide whether that image may be edited.
 */
package io.element.android.features.messages.impl.attachments.preview

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorEvent
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorView
import io.element.android.features.messages.impl.attachments.tgattach.TgMediaQualitySelector
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.designsystem.components.ProgressDialog
import io.element.android.libraries.designsystem.components.ProgressDialogType
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.designsystem.components.dialogs.AlertDialog
import io.element.android.libraries.designsystem.components.dialogs.RetryDialog
import io.element.android.libraries.designsystem.theme.components.Scaffold
import io.element.android.libraries.designsystem.theme.components.Surface
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TopAppBar
import io.element.android.libraries.designsystem.theme.floatingDateBadgeBackground
import io.element.android.libraries.mediaupload.api.MediaPreProcessor
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.api.local.LocalMediaRenderer
import io.element.android.libraries.textcomposer.TgTextComposer
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import io.element.android.libraries.ui.utils.version.LocalSdkIntVersionProvider
import java.util.Locale
import ru.mangokokos.larpgram.R

/**
 * Lays out the media area, the optional quality row, the size-limit dialog and the composer in one
 * column, where the media box takes all the height the lower rows leave over.
 */
@Composable
fun AttachmentPreviewContent(
    state: AttachmentsPreviewState,
    mediaViewer: LocalMediaRenderer,
    onSendClick: () -> Unit,
    modifier: Modifier,
) {
    // navigationBarsPadding keeps the footer clear of the system navigation bar, and the composer
    // adds imePadding so it rises above the keyboard.
    Column(
        modifier = modifier.fillMaxSize().navigationBarsPadding(),
    ) {
        // Media area — weight(1f) ensures it always fills remaining space above the footer
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // More than one attachment gets a pager. A single attachment is rendered directly, and
            // first() expects the list to hold at least one item.
            if (state.attachments.size > 1) {
                // initialPage is read only when the pager state is first created. The pageCount
                // lambda reads the size on demand, so the pager follows later changes to the list.
                val pagerState = rememberPagerState(initialPage = state.currentIndex, pageCount = { state.attachments.size })
                // Controls whether the page-counter pill is shown. The effect below sets it to
                // true on each page change.
                val videoPlaying = remember { mutableStateOf(true) }

                // The horizontal padding lets the neighbouring pages peek in at the edges, and
                // beyondViewportPageCount = 1 keeps one page on each side composed so it is ready
                // before a swipe.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    beyondViewportPageCount = 1,
                    pageSpacing = 10.dp,
                ) { page ->
                    val attachment = state.attachments[page] as Attachment.Media
                    mediaViewer.Render(attachment.localMedia)
                }

                // Keyed on the pager state, so it runs for as long as that pager exists.
                // snapshotFlow emits every time currentPage changes.
                LaunchedEffect(pagerState) {
                    snapshotFlow { pagerState.currentPage }
                        .collect { videoPlaying.value = true }
                }

                // The pill fades in over 150 ms and out over 300 ms, and sits at the top centre of
                // the media box.
                androidx.compose.animation.AnimatedVisibility(
                    visible = videoPlaying.value,
                    enter = fadeIn(tween(150)),
                    exit = fadeOut(tween(300)),
                    modifier = Modifier.align(Alignment.TopCenter).padding(top = 8.dp),
                ) {
                    GalleryCarouselPill(pagerState.currentPage, state.attachments.size)
                }

                // Keep the selected attachment in sync with the visible page
                LaunchedEffect(pagerState.currentPage) {
                    // Tells the presenter which page is showing, so state.currentIndex, which
                    // drives the quality row and the send, matches what the user sees.
                    state.eventSink(AttachmentsPreviewEvents.SetCurrentIndex(pagerState.currentPage))
                }
            } else {
                val attachment = state.attachments.first() as Attachment.Media
                mediaViewer.Render(attachment.localMedia)
            }
        }

        // The safe cast yields null for non-media attachments, which makes imageInfo null too.
        // state.currentIndex must lie within the list.
        val currentMedia = state.attachments[state.currentIndex] as? Attachment.Media
        // Example for the check below: a JPEG sent as media gives allowHd false, so the quality
        // row is shown, while a PDF gives true and the row is hidden.
        val imageInfo = currentMedia?.localMedia?.info
        // The quality selector is hidden for files and for anything that is neither an image nor a video
        val allowHd = currentMedia?.sendAsFile == true ||
            imageInfo == null ||
            (resolvedImageMimeType(imageInfo)?.startsWith("image/") != true &&
                imageInfo.mimeType?.startsWith("video/") != true)

        // HD/SD row
        if (!allowHd) {
            // The chosen quality is not stored here. It goes back as SetHighQuality and returns
            // through state.highQuality.
            TgMediaQualitySelector(
                selectedQuality = state.highQuality,
                onQualityChange = { state.eventSink(AttachmentsPreviewEvents.SetHighQuality(it)) },
            )
        }

        val context = LocalContext.current
        val sdkVersionProvider = LocalSdkIntVersionProvider.current
        // Remembered without keys, so the formatter is built once for this call site and kept
        // across recompositions.
        val fileSizeFormatter = remember {
            AndroidFileSizeFormatter(context, sdkVersionProvider)
        }
        // The dialog appears only when the error flag is set and the maximum upload size is known.
        // Until the size is available nothing is drawn, even with the flag set.
        if (state.displayFileTooLargeError) {
            val maxUploadSize = state.mediaOptimizationSelectorState.maxUploadSize.dataOrNull()
            if (maxUploadSize != null) {
                AlertDialog(
                    title = stringResource(R.string.dialog_file_too_large_to_upload_title),
                    content = stringResource(R.string.dialog_file_too_large_to_upload_subtitle, fileSizeFormatter.format(maxUploadSize)),
                    onDismiss = { state.eventSink(AttachmentsPreviewEvents.DismissFileTooLargeError) },
                )
            }
        }
        // IntrinsicSize.Min sizes the composer to its content height inside the column, so it does
        // not compete with the weighted media box.
        AttachmentsPreviewBottomActions(
            state = state,
            onSendClick = onSendClick,
            modifier = Modifier
                .fillMaxWidth()
                .background(ElementTheme.colors.bgCanvasDefault, RectangleShape)
                .height(IntrinsicSize.Min)
                .imePadding(),
        )
    }
}

/**
 * Chooses between the image editor and the normal preview, and always lays the send-state dialogs
 * on top of either one.
 */
@Composable
fun AttachmentsPreviewView(
    state: AttachmentsPreviewState,
    mediaViewer: LocalMediaRenderer,
    modifier: Modifier = Modifier,
) {
    // System back cancels and dismisses unless an upload is running or the send is done. Unlike
    // the toolbar back button, it stays enabled while processing shows its progress dialog.
    BackHandler(enabled = state.sendActionState !is SendActionState.Sending.Uploading && state.sendActionState !is SendActionState.Done) {
        state.eventSink(AttachmentsPreviewEvents.CancelAndDismiss)
    }
    // While an image is being edited, the editor replaces the whole screen. Each editor callback
    // is wrapped in an ImageEdit event, and Finish tells through apply whether the edits should be
    // kept.
    if (state.imageEditorState != null) {
        AttachmentImageEditorView(
            state = state.imageEditorState,
            onCrop = { state.eventSink(AttachmentsPreviewEvents.ImageEdit(AttachmentImageEditorEvent.Crop(it))) },
            onUndo = { state.eventSink(AttachmentsPreviewEvents.ImageEdit(AttachmentImageEditorEvent.Undo)) },
            onRotate = { state.eventSink(AttachmentsPreviewEvents.ImageEdit(AttachmentImageEditorEvent.Rotate)) },
            onMirror = { state.eventSink(AttachmentsPreviewEvents.ImageEdit(AttachmentImageEditorEvent.Mirror)) },
            onOpenSketch = { state.eventSink(AttachmentsPreviewEvents.ImageEdit(AttachmentImageEditorEvent.OpenSketch)) },
            onCancelEdit = { state.eventSink(AttachmentsPreviewEvents.ImageEdit(AttachmentImageEditorEvent.Finish(apply = false))) },
            onConfirmEdit = { state.eventSink(AttachmentsPreviewEvents.ImageEdit(AttachmentImageEditorEvent.Finish(apply = true))) },
            modifier = modifier,
        )
    } else {
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = state.attachments.let {
                        // For example, three attachments show the plural title with 3 filled in,
                        // and a single attachment shows the fixed single title.
                        if (it.size == 1) {
                            stringResource(R.string.screen_media_upload_preview_title_single)
                        } else {
                            stringResource(R.string.screen_media_upload_preview_title_multiple, it.size)
                        }
                    },
                    navigationIcon = {
                        BackButton(
                            enabled = state.sendActionState !is SendActionState.Sending.Uploading &&
                                    !(state.sendActionState is SendActionState.Sending.Processing && state.sendActionState.displayProgress) &&
                                    state.sendActionState !is SendActionState.Done,
                            onClick = { state.eventSink(AttachmentsPreviewEvents.CancelAndDismiss) }
                        )
                    },
                )
            },
            content = { padding ->
                AttachmentPreviewContent(
                    state = state,
                    mediaViewer = mediaViewer,
                    onSendClick = { state.eventSink(AttachmentsPreviewEvents.SendAttachment) },
                    modifier = Modifier.padding(padding),
                )
            },
        )
    }
    // Placed after both branches, so its dialogs cover the editor as well as the preview.
    AttachmentSendStateView(
        sendActionState = state.sendActionState,
        isApplyingImageEdits = state.isApplyingImageEdits,
        displayImageEditError = state.displayImageEditError,
        onDismissErrorDialog = { state.eventSink(AttachmentsPreviewEvents.DismissImageEditError) },
        onSendMediaAborted = { state.eventSink(AttachmentsPreviewEvents.CancelAndDismiss) },
        onSendMediaRetried = { state.eventSink(AttachmentsPreviewEvents.RetrySendingAttachment) },
    )
}

/**
 * Shows at most one dialog. The branches are checked in order, so applying image edits comes
 * before an edit error, and both come before any send state.
 */
@Composable
fun AttachmentSendStateView(
    sendActionState: SendActionState?,
    isApplyingImageEdits: Boolean,
    displayImageEditError: Boolean,
    onDismissErrorDialog: () -> Unit,
    onSendMediaAborted: () -> Unit,
    onSendMediaRetried: () -> Unit,
) {
    // Example: if isApplyingImageEdits is true while sendActionState is Failure, only the
    // preparing dialog appears and the retry dialog waits until editing ends.
    when {
        isApplyingImageEdits -> {
            // Has no cancel button and ignores dismiss requests, so applying edits cannot be
            // interrupted from here.
            ProgressDialog(
                text = stringResource(R.string.common_preparing),
                type = ProgressDialogType.Indeterminate,
                showCancelButton = false,
                onDismissRequest = {},
            )
        }
        displayImageEditError -> {
            AlertDialog(
                title = stringResource(R.string.common_error),
                content = stringResource(R.string.common_something_went_wrong_message),
                onDismiss = onDismissErrorDialog,
            )
        }
        sendActionState != null -> {
            when (sendActionState) {
                is SendActionState.Sending.Processing -> {
                    // Processing without displayProgress shows nothing at all, so short
                    // preprocessing does not flash a dialog.
                    if (sendActionState.displayProgress) {
                        ProgressDialog(
                            text = stringResource(R.string.common_preparing),
                            type = ProgressDialogType.Indeterminate,
                            showCancelButton = true,
                            onDismissRequest = onSendMediaAborted,
                        )
                    }
                }
                is SendActionState.Sending.Uploading -> {
                    // Dismissing or cancelling aborts the send through the same callback that is
                    // used for processing.
                    ProgressDialog(
                        text = stringResource(R.string.common_sending),
                        type = ProgressDialogType.Indeterminate,
                        showCancelButton = true,
                        onDismissRequest = onSendMediaAborted,
                    )
                }
                is SendActionState.Failure -> {
                    // Picks the processing-failure text when the error is a
                    // MediaPreProcessor.Failure, and the generic sending-failure text for any
                    // other error. Dismissing aborts and retrying resends.
                    RetryDialog(
                        content = stringResource(
                            when (sendActionState.error) {
                                is MediaPreProcessor.Failure -> R.string.screen_media_upload_preview_error_failed_processing
                                else -> R.string.screen_media_upload_preview_error_failed_sending
                            }
                        ),
                        onDismiss = onSendMediaAborted,
                        onRetry = onSendMediaRetried,
                    )
                }
                else -> Unit
            }
        }
    }
}

@Composable
fun AttachmentsPreviewBottomActions(
    state: AttachmentsPreviewState,
    onSendClick: () -> Unit,
    modifier: Modifier,
) {
    // The arguments are positional. Apart from the editor state, the idle voice state, Attachment
    // mode, onSendClick and the modifier, every callback is an empty lambda, so those composer
    // actions do nothing on this screen.
    TgTextComposer(
        state.textEditorState,
        VoiceMessageState.Idle,
        MessageComposerMode.Attachment,
        {},
        onSendClick,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        { _, _ -> },
        {},
        modifier,
        false,
    )
}

/**
 * Shows the one-based position of the current page out of the total number of attachments.
 */
@Composable
fun GalleryCarouselPill(
    currentPage: Int,
    totalCount: Int,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = ElementTheme.colors.floatingDateBadgeBackground,
        shadowElevation = 4.dp,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "${currentPage + 1} / $totalCount"
            )
        }
    }
}

/**
 * Allows editing only for an image mime type that is not GIF, WebP or SVG. Example: a file
 * "photo.PNG" with no mime type resolves to image/png and returns true, while "anim.gif" resolves
 * to image/gif and returns false.
 */
fun canEditImage(info: MediaInfo): Boolean {
    val mimeType = resolvedImageMimeType(info)
    return mimeType != null &&
        mimeType.startsWith("image/") &&
        mimeType != "image/gif" &&
        mimeType != "image/webp" &&
        mimeType != "image/svg+xml"
}

/**
 * Returns the image mime type of the media, falling back to one derived from the file extension.
 */
fun resolvedImageMimeType(info: MediaInfo): String? {
    // A declared image/ mime type is used as it is. Any other declared type, or none at all, falls
    // back to the extension, which is lowercased with Locale.ROOT so the match does not depend on
    // the device locale. Example: a mime type of application/octet-stream with the extension
    // "JPEG" gives image/jpeg, and an unknown extension gives null.
    return info.mimeType?.takeIf { it.startsWith("image/") }
        ?: when (info.fileExtension.lowercase(Locale.ROOT)) {
            "bmp" -> "image/bmp"
            "gif" -> "image/gif"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "svg" -> "image/svg+xml"
            "avif" -> "image/avif"
            "heic" -> "image/heic"
            "heif" -> "image/heif"
            "webp" -> "image/webp"
            else -> null
        }
}
