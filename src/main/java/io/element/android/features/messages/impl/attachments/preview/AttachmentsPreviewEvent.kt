package io.element.android.features.messages.impl.attachments.preview

/**
 * Events of the attachments preview; each case is a final AttachmentsPreviewEvent$ class.
 */
sealed interface AttachmentsPreviewEvent
