/*
 * Builds a room screen's MessagesState in Compose from a joined room and routes the screen's
 * events back to the room and to the child presenters. Each pass asks the timeline, composer,
 * action list, custom reaction and pinned banner presenters for their states. It adds what it
 * derives itself: the user's permissions, the names of members typing, the named senders of a
 * reaction summary and whether the room's call has ended. Two remembered holders carry state
 * between the event sink and later passes: the pending deletion, and the event whose reactions are
 * summarised. Deleting a message takes a HandleAction with Redact followed by RedactConfirmed or
 * RedactDismissed, and only the confirmation sends the redaction.
 */
package io.element.android.features.messages.impl

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import org.gallarel.rustcomponents.sdk.canUserRedactOther
import org.gallarel.rustcomponents.sdk.hasActiveRoomCall
import org.gallarel.rustcomponents.sdk.subscribeToRoomInfoUpdates
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryEvents
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryState
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import dev.zacsweers.metro.Provider
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.messagecomposer.MessageComposerEvent
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerPresenter
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter
import io.element.android.features.messages.impl.voicemessages.timeline.VoiceMessagePresenter
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionPresenter
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * A room's screen over its [timelinePresenter] and [composerPresenter]; a long-pressed message's
 * menu ([actionListPresenter]) runs its actions here: reply and edit go to the composer, copy to the
 * clipboard, pin and unpin to the room's pinned events, delete after a confirmation.
 */
class MessagesPresenter(
    private val room: JoinedRustRoom,
    private val composerPresenter: MessageComposerPresenter,
    private val timelinePresenter: TimelinePresenter,
    private val actionListPresenter: DefaultActionListPresenter,
    private val customReactionPresenter: CustomReactionPresenter,
    private val pinnedMessagesBannerPresenter: PinnedMessagesBannerPresenter,
    private val clipboardHelper: AndroidClipboardHelper,
    private val voiceMessageComposerPresenter: DefaultVoiceMessageComposerPresenter? = null,
) : Presenter<MessagesState> {
    /**
     * Runs on every recomposition; remember and produceState keep their values across passes, so
     * the room reads and subscriptions below start once per composition rather than once per call,
     * while the child presenters are presented again each pass.
     */
    @Composable
    override fun present(): MessagesState {
        // Scope tied to this composition: the reaction, pin, unpin and redaction coroutines
        // launched from the event sink are cancelled when the screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Read once and remembered, so roomName and memberCount come from this one snapshot for as
        // long as the presenter stays composed.
        val roomInfo = remember { room.baseRoom.innerRoom.roomInfo() }
        // Compared against the typing ids and passed to the permission queries; it is not
        // remembered, so it is read again on every pass.
        val userId = room.baseRoom.innerRoom.userId
        // The positional default is what the screen gets until the producer runs. With no keys the
        // producer runs once per composition. Its value sets canRedactOwn, canSendMessage and
        // canSendReaction to true whatever the room says, and queries the room only for the other
        // two.
        val userEventPermissions by produceState(UserEventPermissions(true, false, true, true, false)) {
            val innerRoom = room.baseRoom.innerRoom
            // canPinUnpin asks whether the user may send the m.room.pinned_events state event, the
            // state that holds the room's pinned event ids.
            value = UserEventPermissions(
                canRedactOwn = true,
                // Others' messages take the room's redact power level.
                canRedactOther = innerRoom.canUserRedactOther(userId),
                canSendMessage = true,
                canSendReaction = true,
                canPinUnpin = innerRoom.canUserSendState(userId, "m.room.pinned_events"),
            )
        }
        // Presented before the event sink is built, because the Reply and Edit actions send their
        // mode to this same composerState's eventSink.
        val composerState = composerPresenter.present()
        // --- typing notices: the other members typing now, by name
        val typingMembers by produceState(persistentListOf<String>()) {
            // Each emission replaces the whole list, so an emission in which nobody else is typing
            // gives an empty list.
            room.roomTypingMembersFlow.collect { typingIds ->
                val others = typingIds.filter { it.value != userId }
                // Members are fetched only when someone else is typing. A failed fetch falls back
                // to an empty list, and each name then falls back to the raw id.
                val members = if (others.isEmpty()) emptyList() else room.getMembers().getOrDefault(emptyList())
                // Each id becomes its member's display name, else its raw id. For example, with
                // typing ids A and B where only A has the display name Alpha, the list is Alpha
                // followed by B's id.
                value = others.map { id -> members.firstOrNull { it.userId == id }?.displayName ?: id.value }.toPersistentList()
            }
        }
        // Pending deletion shared between the event sink, which sets and clears it, and the
        // returned state that the view reads to show the confirmation dialog.
        val redactEventAction = remember { mutableStateOf<MessagesState.RedactEventAction>(MessagesState.NoRedaction) }
        // --- reaction summary: the long-pressed chip's event, its senders named by the room's members
        val reactionSummaryTarget = remember { mutableStateOf<ReactionSummaryState.Summary?>(null) }
        // Keyed on the target, so each new long press or Clear restarts the producer and cancels
        // one still fetching members for the previous target; until the producer sets it, the
        // value is null.
        val reactionSummary by produceState<ReactionSummaryState.Summary?>(null, reactionSummaryTarget.value) {
            val summary = reactionSummaryTarget.value
            // Members are fetched only when there is a summary to fill; a failed fetch leaves
            // every sender without a display name or avatar.
            val members = if (summary == null) emptyList() else room.getMembers().getOrDefault(emptyList())
            // The target's reactions are copied, with each sender given a MatrixUser; when the
            // target is null the value becomes null as well.
            value = summary?.copy(
                reactions = summary.reactions.map { reaction ->
                    reaction.copy(
                        senders = reaction.senders.map { sender ->
                            val member = members.firstOrNull { it.userId == sender.senderId }
                            // A sender who is not among the members keeps their id, with a null
                            // display name and avatar.
                            sender.copy(user = MatrixUser(sender.senderId.value, member?.displayName, member?.avatarUrl))
                        }.toImmutableList(),
                    )
                }.toImmutableList(),
            )
        }
        // The sink only moves the target; the named summary reaches the screen on a later pass,
        // once the producer above has run for that target.
        val reactionSummaryState = ReactionSummaryState(reactionSummary) { event ->
            reactionSummaryTarget.value = when (event) {
                is ReactionSummaryEvents.ShowReactionSummary -> ReactionSummaryState.Summary(event.selectedKey, event.eventId, event.reactions)
                // Clear drops the target, which the producer then turns into a null summary.
                ReactionSummaryEvents.Clear -> null
            }
        }
        // --- end of reaction summary
        // --- calls: whether the room's call, once seen on, has ended (as the room's info changes)
        val callEnded by produceState(false) {
            val innerRoom = room.baseRoom.innerRoom
            // Tracks whether a call has been seen on since the producer started, so callEnded can
            // turn true only after that. For readings off, on, on, off, on, the value goes false,
            // false, false, true, false.
            var wasOn = false
            // Wraps the room-info listener in a flow: the current call state comes first, then a
            // fresh hasActiveRoomCall check on each room-info update.
            callbackFlow {
                // Sent before subscribing, so a call that is already on when the screen opens
                // counts as seen.
                trySend(innerRoom.hasActiveRoomCall())
                val handle = innerRoom.subscribeToRoomInfoUpdates(object : org.gallarel.rustcomponents.sdk.RoomInfoListener {
                    override fun call(roomInfo: org.gallarel.rustcomponents.sdk.RoomInfo) {
                        // The listener ignores the RoomInfo it receives and queries the room
                        // again. trySend does not suspend, so a full buffer drops that reading
                        // instead of blocking the callback.
                        trySend(innerRoom.hasActiveRoomCall())
                    }
                })
                // Keeps the flow open until the producer is cancelled, then cancels the
                // subscription handle so the listener stops.
                awaitClose { handle.cancel() }
            }.collect { isOn -> if (isOn) wasOn = true; value = wasOn && !isOn }
        }
        // --- end of calls
        val timeline = room.liveTimeline
        // Assembled afresh each pass; the trailing lambda is the eventSink and captures this
        // pass's composerState and timeline. voiceMessagePresenter is non-null only when both the
        // voice composer presenter and the room's media loader exist. It then makes, for each
        // voice content, a VoiceMessagePresenter over the composer's media player.
        return MessagesState(
            roomName = roomInfo.name,
            timelineState = timelinePresenter.present(),
            composerState = composerState,
            actionListState = actionListPresenter.present(),
            customReactionState = customReactionPresenter.present(),
            pinnedMessagesBannerState = pinnedMessagesBannerPresenter.present(),
            userEventPermissions = userEventPermissions,
            memberCount = roomInfo.joinedMembersCount,
            redactEventAction = redactEventAction.value,
            typingMembers = typingMembers,
            reactionSummaryState = reactionSummaryState,
            callEnded = callEnded,
            // --- voice messages: the composer's, and the timeline's over the same media player
            voiceMessageComposerState = voiceMessageComposerPresenter?.present(),
            voiceMessagePresenter = voiceMessageComposerPresenter?.let { voice ->
                room.mediaLoader?.let { loader -> { content -> VoiceMessagePresenter(voice.player.mediaPlayer, loader, content) } }
            },
        ) { event ->
            when (event) {
                is MessagesEvent.ToggleReaction -> coroutineScope.launch { timeline.toggleReaction(event.emoji, event.eventId) }
                is MessagesEvent.HandleAction -> {
                    val item = event.event
                    // Without an eventId no action runs at all, not even Redact;
                    // return@MessagesState leaves only this call of the lambda.
                    val eventId = item.eventId ?: return@MessagesState
                    // Only text content has a body; for any other content, Reply, Edit and
                    // CopyText get an empty string.
                    val text = (item.content as? TimelineItemTextContent)?.body.orEmpty()
                    when (event.action) {
                        // The reply quotes the sender's display name, else the raw sender id,
                        // together with the text taken above.
                        TimelineItemAction.Reply -> composerState.eventSink(
                            MessageComposerEvent.SetMode(MessageComposerMode.Reply(eventId, item.senderDisplayName ?: item.senderId.value, text)),
                        )
                        // Edit mode gets this eventId and the text; for a non-text message that
                        // text is empty.
                        TimelineItemAction.Edit -> composerState.eventSink(MessageComposerEvent.SetMode(MessageComposerMode.Edit(eventId, text)))
                        TimelineItemAction.CopyText -> clipboardHelper.copyPlainText(text)
                        TimelineItemAction.Forward -> Unit // the view opens the room picker
                        TimelineItemAction.Share -> Unit // the view opens the share sheet
                        // Pin and unpin run in the composition scope, so leaving the screen
                        // cancels a call still in flight; neither changes this presenter's own
                        // state.
                        TimelineItemAction.Pin -> coroutineScope.launch { timeline.pinEvent(eventId) }
                        TimelineItemAction.Unpin -> coroutineScope.launch { timeline.unpinEvent(eventId) }
                        // Nothing is deleted yet: the item is held until RedactConfirmed or
                        // RedactDismissed arrives.
                        TimelineItemAction.Redact -> redactEventAction.value = MessagesState.ConfirmingRedaction(item)
                    }
                }
                // Redacts only the item held by ConfirmingRedaction, and only when it has an
                // eventId; whatever happens, the pending action then goes back to NoRedaction.
                MessagesEvent.RedactConfirmed -> {
                    (redactEventAction.value as? MessagesState.ConfirmingRedaction)?.event?.eventId?.let { eventId ->
                        coroutineScope.launch { timeline.redactEvent(eventId, null) }
                    }
                    // Reset right after the launch, so a second RedactConfirmed finds NoRedaction
                    // and redacts nothing.
                    redactEventAction.value = MessagesState.NoRedaction
                }
                // Dismissing drops the held item without touching the timeline.
                MessagesEvent.RedactDismissed -> redactEventAction.value = MessagesState.NoRedaction
            }
        }
    }

    /**
     * The graph's holder of the presenter's injected providers, in the order the graph passes them
     * (room, voice message composer factory, protection, encryption, link, custom reaction, reaction
     * summary, …, session scope, music library exporter).
     */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val voiceMessageComposerPresenterFactory: Provider<*>,
        @JvmField val timelineProtectionPresenter: Provider<*>,
        @JvmField val encryptionFactory: Provider<*>,
        @JvmField val linkPresenter: Provider<*>,
        @JvmField val customReactionPresenter: Provider<*>,
        @JvmField val reactionSummaryPresenter: Provider<*>,
        @JvmField val entryPointFactory29: Provider<*>,
        @JvmField val pinnedEventsFactory: Provider<*>,
        @JvmField val roomCallStatePresenter: Provider<*>,
        @JvmField val roomMemberModerationPresenter: Provider<*>,
        @JvmField val attachmentsFactory: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val roomCopyProtection: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val clipboardHelper: Provider<*>,
        @JvmField val htmlConverterProvider: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val encryptionService: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val addRecentEmoji: Provider<*>,
        @JvmField val markAsFullyRead: Provider<*>,
        @JvmField val activeLiveLocationShareManager: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val musicLibraryExporter: Provider<*>,
    )

    /**
     * Assisted creation: the caller supplies the composer, timeline and action list presenters and
     * the clipboard helper; everything else comes from the graph.
     */
    interface Factory {
        fun create(
            composerPresenter: MessageComposerPresenter,
            timelinePresenter: TimelinePresenter,
            actionListPresenter: DefaultActionListPresenter,
            clipboardHelper: AndroidClipboardHelper,
        ): MessagesPresenter

        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory {
            /**
             * Each call builds a new presenter. It gets fresh CustomReactionPresenter and
             * PinnedMessagesBannerPresenter instances, plus a voice composer presenter from the
             * graph's factory; the other providers in MetroFactory are not read here.
             */
            override fun create(
                composerPresenter: MessageComposerPresenter,
                timelinePresenter: TimelinePresenter,
                actionListPresenter: DefaultActionListPresenter,
                clipboardHelper: AndroidClipboardHelper,
            ): MessagesPresenter {
                // The provider's value is cast with as, so a room of any other type throws
                // ClassCastException here.
                val room = delegateFactory.room() as JoinedRustRoom
                // The pinned banner presenter gets the same room instance as the screen presenter.
                return MessagesPresenter(
                    room, composerPresenter, timelinePresenter, actionListPresenter,
                    CustomReactionPresenter(), PinnedMessagesBannerPresenter(room), clipboardHelper,
                    (delegateFactory.voiceMessageComposerPresenterFactory() as DefaultVoiceMessageComposerPresenter.Factory).create(),
                )
            }
        }
    }
}
