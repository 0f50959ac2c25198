/*
 * Maps the room's live timeline into the room screen's TimelineState. present() converts each
 * emitted list of SDK items with toTimelineItem, reversed so the newest comes first. It marks the
 * room read whenever the first item changes and collects the channel comment counts. Its event
 * sink launches pagination, focusing, poll votes and poll ends on a coroutine scope tied to the
 * composition. Poll content goes through toPollContent, which works out selection, winners and
 * disclosure from the vote map. Factory.Impl builds presenters by calling the MetroFactory's
 * providers and casting what they return.
 */
package io.element.android.features.messages.impl.timeline

import kotlin.time.Duration.Companion.milliseconds
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import dev.zacsweers.metro.Provider
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.features.messages.impl.timeline.model.ReadReceiptData
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.TimelineItemReactions
import io.element.android.features.messages.impl.timeline.model.TimelineItemReadReceipts
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRedactedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemUnknownContent
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemDaySeparatorModel
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemLoadingIndicatorModel
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemRoomBeginningModel
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemPollContent
import io.element.android.features.poll.api.pollcontent.PollAnswerItem
import io.element.android.features.poll.impl.actions.DefaultEndPollAction
import io.element.android.features.poll.impl.actions.DefaultSendPollResponseAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.poll.PollKind
import io.element.android.libraries.matrix.api.timeline.item.event.PollContent
import org.gallarel.rustcomponents.sdk.ownUserId
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileTimelineDetails
import io.element.android.libraries.matrix.api.timeline.item.event.RedactedContent
import io.element.android.libraries.matrix.api.timeline.item.event.RtcNotificationContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRtcNotificationContent
import io.element.android.libraries.matrix.api.timeline.item.event.TextMessageType
import io.element.android.libraries.matrix.api.timeline.item.virtual.VirtualTimelineItem
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The timeline of [room]'s screen: its live timeline's items, newest first; showing the loading
 * indicator loads older ones. While it shows, the room is read up to its newest event.
 */
class TimelinePresenter(
    private val room: JoinedRustRoom,
    private val sendPollResponseAction: DefaultSendPollResponseAction,
    private val endPollAction: DefaultEndPollAction,
    private val timelineChannelComments: TimelineChannelComments,
) : Presenter<TimelineState> {
    /**
     * Runs on every recomposition. The remembered values keep the flows, the focus and the comment
     * flow across runs, so only the returned state is rebuilt.
     */
    @Composable
    override fun present(): TimelineState {
        // Cancelled when present() leaves the composition, which also cancels every handler
        // launched from the sink.
        val coroutineScope = rememberCoroutineScope()
        // Read on each recomposition; the mapped flow below is remembered against this object.
        val timeline = room.liveTimeline
        // Keyed on timeline, the mapped flow is rebuilt only when a different timeline object
        // comes back. Without remember, every recomposition would create a new flow and restart
        // collection.
        val itemsFlow = remember(timeline) { timeline.timelineItems.map { items ->
            // A reply quotes the answered event when it is among the loaded ones.
            val eventsById = items.filterIsInstance<MatrixTimelineItem.Event>().filter { it.eventId != null }.associateBy { it.eventId }
            // Items that toTimelineItem maps to null (the Other kind) are dropped before
            // reversing, so positions in the result do not match positions in the SDK list.
            items.mapNotNull { it.toTimelineItem(eventsById) }.asReversed().toImmutableList()
        } }
        // The empty persistent list stands until the flow's first emission, so the screen starts
        // with no items rather than a loading state.
        val timelineItems = itemsFlow.collectAsState(persistentListOf()).value
        // Keyed on the identifier of the newest item, so markAsRead runs on first show and again
        // whenever a different item becomes first. Older items loaded by backward pagination land
        // at the end of the reversed list and leave the key unchanged while the first item stays
        // the same.
        LaunchedEffect(timelineItems.firstOrNull()?.identifier) { timeline.markAsRead() }
        // Holds the event that the last FocusOnEvent settled on. It goes into the returned state,
        // so setting it recomposes the screen.
        val focusedEventId = remember { mutableStateOf<EventId?>(null) }
        // --- channel comments
        val channelComments = remember { timelineChannelComments.comments() }.collectAsState(null).value
        // The sink is a new lambda on each composition, but every branch launches on the same
        // remembered scope. Several FocusOnEvent calls therefore run side by side, and the last
        // one to finish sets the focus.
        return TimelineState(timelineItems, { event ->
            when (event) {
                is TimelineEvent.LoadMore -> coroutineScope.launch { timeline.paginate(event.direction) }
                is TimelineEvent.FocusOnEvent -> coroutineScope.launch {
                    // With the default zero debounce, delay returns without waiting.
                    delay(event.debounce)
                    // An event older than the loaded ones comes in with the pages before them.
                    while (timeline.timelineItems.first().none { (it as? MatrixTimelineItem.Event)?.eventId == event.eventId }) {
                        // Each pass reads the current item list once and pages backwards until the
                        // event is loaded. A true result from paginate breaks the loop, and so
                        // does a failure, which getOrDefault turns into true; the search then
                        // stops without the event.
                        if (timeline.paginate(Timeline.PaginationDirection.BACKWARDS).getOrDefault(true)) break
                    }
                    // Set even when the loop stopped early, so the state can name an event that is
                    // not among its items.
                    focusedEventId.value = event.eventId
                }
                // --- polls
                is TimelineEvent.SelectPollAnswer -> coroutineScope.launch { sendPollResponseAction.execute(timeline, event.pollStartId, event.answerId) }
                is TimelineEvent.EndPoll -> coroutineScope.launch { endPollAction.execute(timeline, event.pollStartId) }
                // Opening a post's discussion is the screen's navigation.
                is TimelineEvent.OpenChannelComments -> Unit
            }
        }, focusedEventId.value, channelComments?.discussionRoomId, channelComments?.commentCounts.orEmpty(), room.mediaLoader)
    }

    /**
     * Read once, when the presenter is built. Reactions compare it with their senders to mark the
     * ones we sent.
     */
    private val ownUserId = UserId(room.baseRoom.innerRoom.userId)

    /**
     * eventsById holds only events with an id, so a reply gets a quote only when the event it
     * answers is in the same loaded list. Content is chosen in this order: redacted, poll, call
     * notification, then by message type, then sticker; anything else becomes unknown content. The
     * audio label joins the upper-cased extension and the size rounded up to whole KB: "song.mp3"
     * with 1500 bytes gives (1500 + 1023) / 1024 = 2, so "MP3 · 2 KB". A name without a dot yields
     * only "2 KB". Times use HH:mm in the device's default zone.
     */
    private fun MatrixTimelineItem.toTimelineItem(eventsById: Map<EventId?, MatrixTimelineItem.Event>): TimelineItem? = when (this) {
        is MatrixTimelineItem.Event -> TimelineItem.Event(
            id = uniqueId,
            eventId = eventId,
            senderId = event.sender,
            senderDisplayName = (event.senderProfile as? ProfileTimelineDetails.Ready)?.displayName,
            isMine = event.isOwn,
            content = if (event.content == RedactedContent) TimelineItemRedactedContent else (event.content as? PollContent)?.toPollContent(event.isOwn, eventId) ?: (event.content as? RtcNotificationContent)?.let { TimelineItemRtcNotificationContent(it.isVoiceCall) } ?: when (val type = (event.content as? MessageContent)?.type) {
                is TextMessageType -> TimelineItemTextContent(type.body, type.formatted)
                // --- media
                is io.element.android.libraries.matrix.api.timeline.item.event.ImageMessageType -> io.element.android.features.messages.impl.timeline.model.event.TimelineItemImageContent(
                    type.filename, type.caption, io.element.android.libraries.matrix.api.media.MediaSource(type.url), type.mimeType,
                )
                // --- video circles
                is io.element.android.libraries.matrix.api.timeline.item.event.VideoMessageType -> io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent(
                    type.filename, io.element.android.libraries.matrix.api.media.MediaSource(type.url), type.mimeType,
                )
                // --- voice messages
                is io.element.android.libraries.matrix.api.timeline.item.event.VoiceMessageType -> io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent(
                    type.filename, type.details?.duration ?: type.info?.duration ?: kotlin.time.Duration.ZERO, type.source, type.info?.mimetype, type.details?.waveform.orEmpty(),
                )
                // --- music
                is io.element.android.libraries.matrix.api.timeline.item.event.AudioMessageType -> io.element.android.features.messages.impl.timeline.model.event.TimelineItemAudioContent(
                    type.filename, type.mimeType, type.size, io.element.android.libraries.matrix.api.media.MediaSource(type.url), (type.durationMs ?: 0L).milliseconds,
                    listOfNotNull(type.filename.substringAfterLast('.', "").uppercase().takeIf { it.isNotEmpty() }, type.size?.let { "${(it + 1023) / 1024} KB" }).joinToString(" · "),
                )
                // --- profile media tabs: files are listed in the room details' Files tab; the timeline has no file item yet
                is io.element.android.libraries.matrix.api.timeline.item.event.FileMessageType -> TimelineItemUnknownContent
                // A null type means the content is not a MessageContent. Stickers are recognised
                // only here, and any other non-message content becomes TimelineItemUnknownContent.
                null -> (event.content as? io.element.android.libraries.matrix.api.timeline.item.event.StickerContent)?.let { // stickers
                    io.element.android.features.messages.impl.timeline.model.event.TimelineItemStickerContent(it.body, io.element.android.libraries.matrix.api.media.MediaSource(it.url), it.mimeType)
                } ?: TimelineItemUnknownContent
            },
            sentTime = Instant.ofEpochMilli(event.timestamp).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm")),
            localSendState = event.localSendState,
            reactionsState = TimelineItemReactions(
                event.reactions.map { AggregatedReaction(it.key, ownUserId in it.senders, it.senders.size, it.senders.map { sender -> io.element.android.features.messages.impl.timeline.model.AggregatedReactionSender(sender) }.toImmutableList()) }.toImmutableList(),
            ),
            readReceiptState = TimelineItemReadReceipts(
                event.readReceipts.map { (userId, name) -> ReadReceiptData(AvatarData(userId.value, name, size = AvatarSize.TimelineReadReceipt)) }.toImmutableList(),
            ),
            forwardedMessage = event.forwardedMessage,
            timelineItemDebugInfoProvider = event.timelineItemDebugInfoProvider, // stickers
            inReplyTo = (event.content as? MessageContent)?.inReplyTo?.let { eventsById[it] }?.let { replied ->
                val repliedContent = replied.event.content
                // The !! holds because eventsById holds only events with a non-null id, and the
                // lookup went through that map. The quoted body is set only when the replied
                // content is a message.
                InReplyToDetails.Ready(
                    replied.eventId!!,
                    replied.event.sender,
                    replied.event.senderProfile,
                    repliedContent,
                    (repliedContent as? MessageContent)?.body,
                )
            },
        )
        is MatrixTimelineItem.Virtual -> TimelineItem.Virtual(
            uniqueId,
            when (val virtual = virtual) {
                is VirtualTimelineItem.DayDivider -> TimelineItemDaySeparatorModel(
                    Instant.ofEpochMilli(virtual.timestamp).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                )
                is VirtualTimelineItem.LoadingIndicator -> TimelineItemLoadingIndicatorModel(virtual.direction, virtual.timestamp)
                // RoomBeginning is matched by equality rather than with is, since it is a single
                // object.
                VirtualTimelineItem.RoomBeginning -> TimelineItemRoomBeginningModel
            },
        )
        // Returning null here lets mapNotNull in present() drop these items.
        MatrixTimelineItem.Other -> null
    }

    // --- polls
    /**
     * A poll as the timeline shows it: our choice; the votes show in a disclosed poll once we have
     * voted, and in any poll once it has ended, when the answers with the most votes win.
     */
    private fun PollContent.toPollContent(isMine: Boolean, eventId: EventId?): TimelineItemPollContent {
        // Worked out again on each poll conversion from the inner room's own user id. Both myVotes
        // and selection are compared against it.
        val ownUserId = UserId(room.baseRoom.innerRoom.ownUserId())
        // A poll counts as ended as soon as it has an end time, whatever that time is.
        val isEnded = endTime != null
        // The ids of every answer whose voter set contains us; if we are in several sets, each of
        // those answers shows as selected.
        val myVotes = votes.filterValues { ownUserId in it }.keys
        // This counts votes, not voters: a user found in two answers' sets adds 2 to the total.
        val totalVotes = votes.values.sumOf { it.size }
        // The largest set size, or 0 when there are no answers at all. Answers that share that
        // size all win.
        val winnerVotes = votes.values.maxOfOrNull { it.size } ?: 0
        return TimelineItemPollContent(
            isMine = isMine,
            eventId = eventId,
            question = question,
            answerItems = answers.map { answer ->
                val count = votes[answer.id]?.size ?: 0
                // Worked example for an ended poll with votes A 3, B 3, C 0: the total is 6 and
                // the winning count is 3. A and B are winners at 0.5 each, and C is no winner,
                // because count > 0 fails. Before the end, an undisclosed poll never shows counts,
                // while a disclosed one shows them once we have voted.
                PollAnswerItem(
                    answer = answer,
                    isSelected = answer.id in myVotes,
                    isEnabled = !isEnded,
                    isWinner = isEnded && count > 0 && count == winnerVotes,
                    isDisclosed = isEnded || (kind == PollKind.Disclosed && myVotes.isNotEmpty()),
                    votesCount = count,
                    percentage = if (totalVotes == 0) 0f else count.toFloat() / totalVotes,
                )
            }.toImmutableList(),
            pollKind = kind,
            isEnded = isEnded,
        )
    }
    // --- end of polls

    /** The graph's holder of the presenter's injected providers, in the order the graph passes them. */
    class MetroFactory(
        @JvmField val timelineItemsFactoryCreator: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val timelineMediaPlayer: Provider<*>,
        @JvmField val sendPollResponseAction: Provider<*>,
        @JvmField val endPollAction: Provider<*>,
        @JvmField val sessionPreferencesStore: Provider<*>,
        @JvmField val timelineItemIndexer: Provider<*>,
        @JvmField val sendFailureFactory: Provider<*>,
        @JvmField val sessionPreferencesFactory: Provider<*>,
        @JvmField val roomCallStatePresenter: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val activeLiveLocationShareManager: Provider<*>,
        @JvmField val markAsFullyRead: Provider<*>,
        @JvmField val timelineProtectionPresenter: Provider<*>,
        @JvmField val clipboardHelper: Provider<*>,
        @JvmField val toastHelper: Provider<*>,
        @JvmField val savedMessages: Provider<*>,
        @JvmField val chatCleanupService: Provider<*>,
        @JvmField val timelineChannelComments: Provider<*>,
    )

    /**
     * The graph hands out this factory instead of a presenter; every create() builds a new
     * presenter.
     */
    interface Factory {
        fun create(): TimelinePresenter

        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory {
            /**
             * Each of the four providers used here is invoked on every create(), and its result is
             * cast to the constructor's parameter type. A provider that returns another type
             * throws ClassCastException here.
             */
            override fun create(): TimelinePresenter = TimelinePresenter(
                delegateFactory.room() as JoinedRustRoom,
                delegateFactory.sendPollResponseAction() as DefaultSendPollResponseAction,
                delegateFactory.endPollAction() as DefaultEndPollAction,
                delegateFactory.timelineChannelComments() as TimelineChannelComments,
            )
        }
    }
}
