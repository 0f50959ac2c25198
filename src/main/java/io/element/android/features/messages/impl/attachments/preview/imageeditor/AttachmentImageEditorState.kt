package io.element.android.features.messages.impl.attachments.preview.imageeditor

import io.element.android.libraries.mediaviewer.api.local.LocalMedia

/** A crop as fractions of the image's width and height: (0, 0, 1, 1) is the whole image. */
data class NormalizedCropRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)

/** The edits of one image: its crop, then quarter turns to the left and flips. */
data class AttachmentImageEdits(
    val cropRect: NormalizedCropRect = NormalizedCropRect(0f, 0f, 1f, 1f),
    val rotationQuarterTurns: Int = 0,
    val isFlippedHorizontally: Boolean = false,
    val isFlippedVertically: Boolean = false,
)

/** The open image editor: the image being edited and its pending [edits]. */
data class AttachmentImageEditorState(
    val localMedia: LocalMedia,
    val edits: AttachmentImageEdits,
)

/** What the image editor's controls ask for. */
sealed interface AttachmentImageEditorEvent {
    data class Crop(val cropRect: NormalizedCropRect) : AttachmentImageEditorEvent
    data object Undo : AttachmentImageEditorEvent
    data object Rotate : AttachmentImageEditorEvent
    data object Mirror : AttachmentImageEditorEvent
    data object OpenSketch : AttachmentImageEditorEvent
    data class Finish(val apply: Boolean) : AttachmentImageEditorEvent
}
