package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.actionlist.ActionListState
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerState
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionState
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * A room's screen: its name, timeline and composer; a message's action menu and custom reaction
 * picker; the pinned messages banner; what [userEventPermissions] allow; a deletion awaiting its
 * confirmation ([redactEventAction]).
 */
data class MessagesState(
    val roomName: String?,
    val timelineState: TimelineState,
    val composerState: MessageComposerState,
    val actionListState: ActionListState,
    val customReactionState: CustomReactionState,
    val pinnedMessagesBannerState: PinnedMessagesBannerState,
    val userEventPermissions: UserEventPermissions,
    val memberCount: Long?,
    val redactEventAction: RedactEventAction,
    /** The other members typing now, by name. */
    val typingMembers: ImmutableList<String> = persistentListOf(),
    /** Who reacted to a message, from a long press on one of its reaction chips. */
    val reactionSummaryState: ReactionSummaryState = ReactionSummaryState(null) {},
    /** The composer's voice message. */
    val voiceMessageComposerState: io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerState? = null,
    /** The presenter of a voice message in the timeline. */
    val voiceMessagePresenter: ((io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent) -> io.element.android.libraries.architecture.Presenter<io.element.android.libraries.voiceplayer.api.VoiceMessageState>)? = null,
    /** Whether the room's call, on while the chat is open, has ended: nobody is in it any more; its call notices show it. */
    val callEnded: Boolean = false,
    val eventSink: (MessagesEvent) -> Unit,
) {
    sealed interface RedactEventAction

    data object NoRedaction : RedactEventAction

    /** [event] is to be deleted once the user confirms. */
    data class ConfirmingRedaction(val event: TimelineItem.Event) : RedactEventAction
}
