package io.element.android.libraries.matrix.api.timeline.item.event

import io.element.android.libraries.matrix.api.media.AudioDetails
import io.element.android.libraries.matrix.api.media.AudioInfo
import io.element.android.libraries.matrix.api.media.MediaSource

/**
 * An audio voice message.
 *
 * @property filename The filename of the media.
 * @property caption The optional caption for the voice message.
 * @property formattedCaption The optional formatted caption for the voice message.
 * @property source The MediaSource for the voice message audio data.
 * @property info The media info of the voice message, if available.
 * @property details The Details for displaying the voice message data, if available.
 */
data class VoiceMessageType(
    override val filename: String,
    override val caption: String?,
    override val formattedCaption: FormattedBody?,
    val source: MediaSource,
    val info: AudioInfo?,
    val details: AudioDetails?,
) : MessageTypeWithAttachment
