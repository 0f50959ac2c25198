package io.element.android.libraries.matrix.ui.messages.reply

import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.timeline.item.event.EventContent
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileTimelineDetails

/** The event a message answers, as its bubble quotes it above its body. */
sealed interface InReplyToDetails {
    val eventId: EventId

    /** The answered event is known: its sender, their profile, its content and its text ([textContent]). */
    data class Ready(
        override val eventId: EventId,
        val senderId: UserId,
        val senderProfile: ProfileTimelineDetails,
        val eventContent: EventContent?,
        val textContent: String?,
    ) : InReplyToDetails
}
