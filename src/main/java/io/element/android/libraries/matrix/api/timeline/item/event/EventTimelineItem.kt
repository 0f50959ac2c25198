package io.element.android.libraries.matrix.api.timeline.item.event

import io.element.android.libraries.matrix.api.forward.ForwardedMessage
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.timeline.item.TimelineItemDebugInfo

/**
 * An event of the timeline; [localSendState] is set for own events sent from this device, null for
 * the others. [timestamp] is the server time in ms (the local time of a local echo).
 */
data class EventTimelineItem(
    val eventId: EventId?,
    val isOwn: Boolean,
    val sender: UserId,
    val senderProfile: ProfileTimelineDetails,
    val timestamp: Long,
    val content: EventContent,
    val localSendState: LocalEventSendState?,
    /** Its reactions, one per key. */
    val reactions: List<EventReaction> = emptyList(),
    /** The members (not us) whose read receipt is on it, by user id, with their display names. */
    val readReceipts: Map<UserId, String?> = emptyMap(),
    /** Where it was forwarded from (its content's `example.larpgram.forwarded`), null when it wasn't. */
    val forwardedMessage: ForwardedMessage? = null,
    /** The event's debug info (its original JSON), made when asked for (channel comments). */
    val timelineItemDebugInfoProvider: () -> TimelineItemDebugInfo = { TimelineItemDebugInfo(null) },
)

/** A reaction [key] with its [senders], in the order they reacted. */
data class EventReaction(val key: String, val senders: List<UserId>)

/** The sender's profile as the timeline knows it. */
sealed interface ProfileTimelineDetails {
    data object Unavailable : ProfileTimelineDetails

    data class Ready(val displayName: String?) : ProfileTimelineDetails
}

/** Where an own event stands in the send queue. */
sealed interface LocalEventSendState {
    data object Sending : LocalEventSendState

    data class Failed(val error: String) : LocalEventSendState

    data class Sent(val eventId: EventId) : LocalEventSendState
}
