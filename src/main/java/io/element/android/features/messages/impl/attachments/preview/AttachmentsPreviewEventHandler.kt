/*
 * Handles each preview-screen event by changing the Compose states that the presenter passes in.
 * Sending, quality changes and non-trivial image edits start coroutines in the given scope. Their
 * jobs are kept in MutableStates so that cancel events can stop them. Image-editor events change
 * only the pending AttachmentImageEditorState until ApplyImageEdits commits it into
 * attachmentsAndEdits. Committing an edit, or opening the editor, resets prepared media so that an
 * older preprocessing result is not sent.
 */
package io.element.android.features.messages.impl.attachments.preview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorState
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEdits
import io.element.android.features.messages.impl.attachments.preview.imageeditor.NormalizedCropRect
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachRestore
import io.element.android.libraries.androidutils.file.safeDelete
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState

import java.io.File

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Takes every piece of screen state as a separate holder, so each branch writes only the holders
 * it needs. Callers must pass the same holders on every call, or jobs and temp files tracked by
 * one call are lost to the next.
 */
@Suppress("LongParameterList")
private fun HomePresenter.handleEvent(
    scope: CoroutineScope,
    ongoingSendAttachmentJob: MutableState<Job?>,
    markdownTextEditorState: MarkdownTextEditorState,
    sendActionState: MutableState<SendActionState>,
    preprocessMediaJob: MutableState<Job?>,
    highQuality: MutableState<Boolean>,
    observableSendState: Flow<SendActionState>,
    editedAttachments: State<ImmutableList<Attachment>>,
    editedTempFiles: MutableState<Map<Int, File>>,
    displayFileTooLargeError: MutableState<Boolean>,
    displayImageEditError: MutableState<Boolean>,
    isApplyingImageEdits: MutableState<Boolean>,
    currentIndex: MutableIntState,
    canEditImage: MutableState<Boolean>,
    attachmentsAndEdits: MutableState<List<AttachmentsPreviewPresenter.AttachmentAndEdits>>,
    imageEditorState: MutableState<AttachmentImageEditorState?>,
    event: AttachmentsPreviewEvent,
) {
    when (event) {
        is AttachmentsPreviewEvent.SendAttachment -> {
            // The send job is stored so that CancelAndDismiss and CancelAndClearSendState can
            // cancel it later.
            ongoingSendAttachmentJob.value = scope.launch {
                sendAttachments(
                    markdownTextEditorState = markdownTextEditorState,
                    sendActionState = sendActionState,
                    coroutineScope = scope,
                    preprocessMediaJob = preprocessMediaJob,
                    highQuality = highQuality,
                    observableSendState = observableSendState,
                    editedAttachments = editedAttachments,
                    editedTempFiles = editedTempFiles,
                )
            }
        }
        is AttachmentsPreviewEvent.CancelAndDismiss -> {
            // Error dialogs and the applying-edits flag are cleared first, so nothing stays
            // displayed while the screen is torn down.
            displayFileTooLargeError.value = false
            displayImageEditError.value = false
            isApplyingImageEdits.value = false
            // Preprocessing is stopped before mediaSender.cleanUp() runs, so it cannot produce new
            // files after the clean-up.
            preprocessMediaJob.value?.cancel()
            preprocessMediaJob.value = null
            mediaSender.cleanUp()
            ongoingSendAttachmentJob.value?.cancel()
            // Keep the pending attach sheet selection so it can be restored with the current caption
            val caption = markdownTextEditorState.text.value.toString()
            // If the attach sheet had a pending selection, it is published on restoreFlow together
            // with the HD choice and the caption. Setting waiting to null afterwards means the
            // selection is offered only once.
            val waiting = tgAttachSheetMemory.waiting
            tgAttachSheetMemory.restoreFlow.value = waiting?.let {
                TgAttachRestore(it.selection, it.isExpanded, highQuality.value, caption)
            }
            tgAttachSheetMemory.waiting = null
            // The temporary URI of each media attachment is deleted. The when only matches
            // Attachment.Media, so any other kind is left alone.
            editedAttachments.value.forEach { attachment ->
                when (attachment) {
                    is Attachment.Media -> temporaryUriDeleter.delete(attachment.localMedia.uri)
                }
            }
            (sendActionState.value as? SendActionState.Sending.ReadyToUpload)?.mediaInfos?.forEach { cleanUp(it) }
            // Edited image copies are deleted last, after every user of the files has been
            // stopped.
            editedTempFiles.value.values.forEach { it.safeDelete() }

            sendActionState.value = SendActionState.Done
            backNavigator.navigateUp()
        }
        is AttachmentsPreviewEvent.CancelAndClearSendState -> {
            ongoingSendAttachmentJob.value?.cancel()
            ongoingSendAttachmentJob.value = null
            // Stops the upload but keeps any media upload info list from the current state by
            // wrapping it in ReadyToUpload. If the state has no such list, it falls back to Idle.
            sendActionState.value = sendActionState.value.mediaUploadInfoList()
                ?.let { SendActionState.Sending.ReadyToUpload(it) }
                ?: SendActionState.Idle
        }
        is AttachmentsPreviewEvent.SelectHighQuality -> {
            // The quality change runs in a coroutine, because updateState is handed the preprocess
            // job and may restart preprocessing.
            scope.launch {
                updateState(
                    sendActionState = sendActionState,
                    event = event,
                    preprocessMediaJob = preprocessMediaJob,
                    highQuality = highQuality,
                )
            }
        }
        is AttachmentsPreviewEvent.OpenImageEditor -> {
            // The attachment is looked up with getOrNull and a safe cast, so an index past the end
            // or a non-media attachment makes the event do nothing.
            val mediaAttachment = attachments.getOrNull(currentIndex.intValue) as? Attachment.Media
            val localMedia = mediaAttachment?.localMedia ?: return
            // A true value in the cached canEditImage state skips the check on the media info.
            val isEditableImage = canEditImage.value || canEditImage(localMedia.info)
            if (!isEditableImage) return

            // Preprocessing is cancelled and prepared media reset, because edits would make any
            // result prepared from the unedited image stale.
            preprocessMediaJob.value?.cancel()
            preprocessMediaJob.value = null
            resetPreparedMedia(sendActionState)
            // The editor starts from the edits already stored for this index, so reopening it
            // continues from the last applied edits.
            imageEditorState.value = AttachmentImageEditorState(
                localMedia = localMedia,
                edits = attachmentsAndEdits.value[currentIndex.intValue].edits,
            )
        }
        AttachmentsPreviewEvent.CloseImageEditor -> {
            imageEditorState.value = null
        }
        is AttachmentsPreviewEvent.UpdateImageCropRect -> {
            // Each edit event returns early when the editor is closed, so a late event cannot
            // reopen it.
            val currentState = imageEditorState.value ?: return
            imageEditorState.value = currentState.copy(
                edits = currentState.edits.copy(cropRect = event.cropRect),
            )
        }
        AttachmentsPreviewEvent.RotateImageToTheLeft -> {
            val currentState = imageEditorState.value ?: return
            val edits = currentState.edits
            val crop = edits.cropRect
            // Rotates the normalized crop a quarter turn to the left. For example, the crop (0.1,
            // 0.2, 0.5, 0.6) becomes (0.2, 0.5, 0.6, 0.9). The rotation count wraps into 0..3: 0
            // gives ((-1 % 4) + 4) % 4 = 3.
            imageEditorState.value = currentState.copy(
                edits = edits.copy(
                    cropRect = NormalizedCropRect(
                        left = crop.top,
                        top = 1f - crop.right,
                        right = crop.bottom,
                        bottom = 1f - crop.left,
                    ),
                    rotationQuarterTurns = ((edits.rotationQuarterTurns - 1) % 4 + 4) % 4,
                ),
            )
        }
        AttachmentsPreviewEvent.FlipImageHorizontally -> {
            val currentState = imageEditorState.value ?: return
            val edits = currentState.edits
            val flipped = !edits.isFlippedHorizontally
            val crop = edits.cropRect
            // Mirrors the crop around x = 0.5. For example, left 0.1 and right 0.5 become left 0.5
            // and right 0.9, while top and bottom stay the same.
            imageEditorState.value = currentState.copy(
                edits = edits.copy(
                    cropRect = NormalizedCropRect(
                        left = 1f - crop.right,
                        top = crop.top,
                        right = 1f - crop.left,
                        bottom = crop.bottom,
                    ),
                    isFlippedHorizontally = flipped,
                ),
            )
        }
        AttachmentsPreviewEvent.FlipImageVertically -> {
            val currentState = imageEditorState.value ?: return
            val edits = currentState.edits
            val flipped = !edits.isFlippedVertically
            val crop = edits.cropRect
            // Mirrors the crop around y = 0.5. For example, top 0.2 and bottom 0.6 become top 0.4
            // and bottom 0.8.
            imageEditorState.value = currentState.copy(
                edits = edits.copy(
                    cropRect = NormalizedCropRect(
                        left = crop.left,
                        top = 1f - crop.bottom,
                        right = crop.right,
                        bottom = 1f - crop.top,
                    ),
                    isFlippedVertically = flipped,
                ),
            )
        }
        AttachmentsPreviewEvent.ResetImageEdits -> {
            val currentState = imageEditorState.value ?: return
            // Resets every edit to the default AttachmentImageEdits, but the editor stays open.
            imageEditorState.value = currentState.copy(
                edits = AttachmentImageEdits(),
            )
        }
        AttachmentsPreviewEvent.ApplyImageEdits -> {
            val currentState = imageEditorState.value ?: return
            val edits = currentState.edits
            // Edits that leave the image unchanged drop the edited copy instead of rendering a new one
            val isIdentity = edits.cropRect == NormalizedCropRect(0f, 0f, 1f, 1f)
                && edits.rotationQuarterTurns % 4 == 0
                && !edits.isFlippedHorizontally
                && !edits.isFlippedVertically
            // The identity case deletes this index's edited file, removes it from the map and
            // stores the edits, all without rendering. For example, four left rotations with no
            // crop or flip give 0 % 4 == 0, which counts as identity.
            if (isIdentity) {
                editedTempFiles.value[currentIndex.intValue]?.safeDelete()
                editedTempFiles.value = editedTempFiles.value - currentIndex.intValue
                val attachment = attachmentsAndEdits.value[currentIndex.intValue].attachment
                attachmentsAndEdits.value = attachmentsAndEdits.value.toMutableList()
                    .apply {
                        this[currentIndex.intValue] = AttachmentsPreviewPresenter.AttachmentAndEdits(
                            attachment = attachment,
                            edits = edits,
                        )
                    }
                    .toImmutableList()
                imageEditorState.value = null
                resetPreparedMedia(sendActionState)
            } else {
                // The applying flag is set before the coroutine starts, so preprocessing and the
                // UI see the work as in progress straight away. applyImageEdits receives the flag
                // and the error state.
                isApplyingImageEdits.value = true
                displayImageEditError.value = false
                scope.launch {
                    applyImageEdits(
                        editorState = currentState,
                        sendActionState = sendActionState,
                        editedTempFiles = editedTempFiles,
                        currentIndex = currentIndex,
                        attachmentsAndEdits = attachmentsAndEdits,
                        imageEditorState = imageEditorState,
                        displayImageEditError = displayImageEditError,
                        isApplyingImageEdits = isApplyingImageEdits,
                    )
                }
            }
        }
        AttachmentsPreviewEvent.ClearImageEditError -> {
            displayImageEditError.value = false
        }
        is AttachmentsPreviewEvent.SetCurrentCarouselIndex -> {
            // Only the index is stored here. OpenImageEditor later reads it to choose which
            // attachment to edit.
            currentIndex.intValue = event.index
        }
    }
}
