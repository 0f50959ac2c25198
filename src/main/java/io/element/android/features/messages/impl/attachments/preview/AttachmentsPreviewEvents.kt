/*
 * The attachments preview view sends these requests to its presenter: sending or retrying,
 * cancelling, closing the two error dialogs, choosing the shown attachment and its quality, and
 * editing images.
 */
package io.element.android.features.messages.impl.attachments.preview

import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorEvent

/** What the attachments preview's view asks of its presenter. */
sealed interface AttachmentsPreviewEvents {
    data object SendAttachment : AttachmentsPreviewEvents
    data object RetrySendingAttachment : AttachmentsPreviewEvents
    data object CancelAndDismiss : AttachmentsPreviewEvents
    data object DismissFileTooLargeError : AttachmentsPreviewEvents
    data object DismissImageEditError : AttachmentsPreviewEvents
    data class SetCurrentIndex(val index: Int) : AttachmentsPreviewEvents
    data class SetHighQuality(val highQuality: Boolean) : AttachmentsPreviewEvents
    /**
     * The image editor's own events travel wrapped in this case, so the same presenter handles
     * them.
     */
    data class ImageEdit(val event: AttachmentImageEditorEvent) : AttachmentsPreviewEvents
}
