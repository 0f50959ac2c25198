package io.element.android.features.messages.impl.attachments.preview

import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorState
import io.element.android.features.messages.impl.attachments.video.MediaOptimizationSelectorState
import io.element.android.libraries.textcomposer.model.TextEditorState
import kotlinx.collections.immutable.ImmutableList

/**
 * The attachments preview: the media to send ([currentIndex] the one shown), HD or SD, the caption
 * editor, the send's progress, the too-large and image-edit errors, and the open image editor.
 */
data class AttachmentsPreviewState(
    val attachments: ImmutableList<Attachment>,
    val currentIndex: Int,
    val highQuality: Boolean,
    val sendActionState: SendActionState,
    val textEditorState: TextEditorState,
    val mediaOptimizationSelectorState: MediaOptimizationSelectorState,
    val displayFileTooLargeError: Boolean,
    val imageEditorState: AttachmentImageEditorState?,
    val isApplyingImageEdits: Boolean,
    val displayImageEditError: Boolean,
    val eventSink: (AttachmentsPreviewEvents) -> Unit,
)

/** Where sending the attachments is: not started, preparing or uploading, failed, or done. */
sealed interface SendActionState {
    data object Idle : SendActionState

    sealed interface Sending : SendActionState {
        /** The media is being prepared; a dialog shows only with [displayProgress]. */
        data class Processing(val displayProgress: Boolean) : Sending
        data object Uploading : Sending
    }

    data class Failure(val error: Throwable) : SendActionState
    data object Done : SendActionState
}
