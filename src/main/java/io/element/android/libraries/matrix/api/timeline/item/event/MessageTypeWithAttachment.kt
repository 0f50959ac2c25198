package io.element.android.libraries.matrix.api.timeline.item.event

/** A message whose content is a file: its [filename] and its optional caption. */
sealed interface MessageTypeWithAttachment : MessageType {
    val filename: String
    val caption: String?
    val formattedCaption: FormattedBody?
}
