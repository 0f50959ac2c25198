package io.element.android.features.messages.impl.timeline.model

import io.element.android.libraries.matrix.api.forward.ForwardedMessage
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEventContent
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemVirtualModel
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * An item of a room's timeline as the messages screen shows it.
 */
sealed interface TimelineItem {
    val identifier: UniqueId

    /** An event; [sentTime] is its time of day, [localSendState] set for own events sent from here. */
    data class Event(
        val id: UniqueId,
        val eventId: EventId?,
        val senderId: UserId,
        val senderDisplayName: String?,
        val isMine: Boolean,
        val content: TimelineItemEventContent,
        val sentTime: String,
        val localSendState: LocalEventSendState?,
        val reactionsState: TimelineItemReactions = TimelineItemReactions(persistentListOf()),
        val readReceiptState: TimelineItemReadReceipts = TimelineItemReadReceipts(persistentListOf()),
        val forwardedMessage: ForwardedMessage? = null,
        /** The event this one answers, quoted above its body (null when it answers none). */
        val inReplyTo: InReplyToDetails? = null,
        /** The event as the homeserver sent it (stickers: a sticker opens its pack from it). */
        val timelineItemDebugInfoProvider: () -> io.element.android.libraries.matrix.api.timeline.item.TimelineItemDebugInfo = { io.element.android.libraries.matrix.api.timeline.item.TimelineItemDebugInfo(null) },
    ) : TimelineItem {
        override val identifier: UniqueId get() = id
    }

    data class Virtual(val id: UniqueId, val model: TimelineItemVirtualModel) : TimelineItem {
        override val identifier: UniqueId get() = id
    }
}

/** The reactions under an event, one per key. */
data class TimelineItemReactions(val reactions: ImmutableList<AggregatedReaction>)

/** The read receipts on an event: the members who have read up to it. */
data class TimelineItemReadReceipts(val receipts: ImmutableList<ReadReceiptData>)

/** One member's read receipt, shown by their avatar. */
data class ReadReceiptData(val avatarData: AvatarData)
