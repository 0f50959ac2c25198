/*
 * Draws a room's chat screen from a MessagesState and sends what the user does back through the
 * state's event sinks or the caller's callbacks. MessagesView stacks a scaffold (title bar,
 * timeline, composer row) under overlays that are drawn later in the same Box: the opened sticker
 * pack, the long-pressed message's actions and deletion dialog, the share sheet and the reaction
 * summary. A long press stores the bubble's window bounds in a shared MessageActionsAnchor before
 * asking the action list to compute, and the actions overlay draws only while both that target and
 * those bounds are present. Images, stickers and video circles all go through DecodedImage, which
 * reads and downsamples off the main thread.
 */
package io.element.android.features.messages.impl

import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerEvents
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerState
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.permissions.api.PermissionsState
import io.element.android.libraries.permissions.api.PermissionsView
import io.element.android.libraries.textcomposer.TgVoiceMessageComposer
import io.element.android.libraries.textcomposer.CircleRecordGestures
import io.element.android.features.circles.impl.CircleRecorderState
import io.element.android.features.circles.impl.CircleRecorderView
import androidx.compose.ui.draw.clip
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import io.element.android.libraries.voiceplayer.api.VoiceMessageEvents
import io.element.android.libraries.voiceplayer.api.VoiceMessageState as VoiceMessageState2
import androidx.compose.material3.Slider
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStickerContent
import io.element.android.features.messages.impl.timeline.components.event.LocalOpenStickerPack
import io.element.android.features.messages.impl.timeline.components.OpenStickerPackLambda
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.features.messages.impl.timeline.components.ForwardedMessageHeader
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.matrix.ui.share.TgShareSheet
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import io.element.android.features.messages.impl.attachments.tgattach.GalleryAccess
import io.element.android.features.messages.impl.attachments.tgattach.GalleryMedia
import io.element.android.features.messages.impl.attachments.tgattach.GalleryMediaStore
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.actionlist.ActionListEvent
import io.element.android.features.messages.impl.actionlist.ActionListState
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import io.element.android.features.messages.impl.actionlist.MessageActionsOverlay
import io.element.android.features.messages.impl.messagecomposer.MessageComposerEvent
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerEvent
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerState
import io.element.android.features.messages.impl.pinned.banner.TgPinnedMessagesBannerView
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.components.InReplyToContent
import io.element.android.features.messages.impl.timeline.components.TimelineItemEventRowCommentsFooter
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.features.messages.impl.timeline.components.TgCallNotifyBoxContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRtcNotificationContent
import io.element.android.features.messages.impl.timeline.model.event.RtcNotificationState
import io.element.android.libraries.matrix.api.notification.CallIntent
import io.element.android.features.messages.impl.timeline.components.TgBubbleReactions
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryEvents
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryView
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionEvent
import io.element.android.features.messages.impl.timeline.model.ReadReceiptData
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRedactedContent
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemPollView
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemPollContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemImageContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemUnknownContent
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemDaySeparatorModel
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemLoadingIndicatorModel
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemRoomBeginningModel
import io.element.android.libraries.designsystem.theme.ChatWallpaperCatalogKt
import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialog
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState
import io.element.android.libraries.textcomposer.mentions.ResolvedSuggestion
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.Suggestion
import io.element.android.libraries.textcomposer.model.TextEditorState
import kotlinx.collections.immutable.toImmutableList
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.sp
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelController
import io.element.android.features.messages.impl.messagecomposer.lastKeyboardHeightPx
import ru.mangokokos.larpgram.R

/**
 * A room's screen while the first commit's TgMessagesView is not in the build: the room's name with
 * a back button, the timeline (newest at the bottom; others' bubbles on the start side with their
 * names, own ones on the end side with their send state; day separators; the loading indicator
 * asks for older events when it comes into view) and the composer. Over the timeline the pinned
 * messages banner; under a bubble its reaction chips; a long press on a bubble opens its actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesView(
    state: MessagesState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onRoomDetailsClick: () -> Unit = {},
    onCreatePollClick: () -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onForwardClick: (TimelineItem.Event) -> Unit = {},
    savedMessages: DefaultSavedMessages? = null, // the share sheet's session
    onOpenDiscussion: (RoomId) -> Unit = {},
    mediaPanel: @Composable (TgMediaPanelController) -> Unit = {},
    stickerPackSheet: (@Composable (originalJson: String?, stickerUrl: String, onDismiss: () -> Unit) -> Unit)? = null, // stickers
    onViewAllPinnedMessagesClick: () -> Unit = {}, // pinned messages list
    onMediaClick: (MediaViewerEntryPoint.Params.RoomMedia) -> Unit = {}, // a tapped image opens the media viewer
    onJoinCallClick: (isVoiceCall: Boolean) -> Unit = {}, // a call notice's button starts or joins the room's call
    circleRecorderState: CircleRecorderState? = null, // video circles
) {
    // stickers: a sticker in the timeline opens its pack (the first commit's UtilsKt keeps it so)
    val openedStickerPack = remember { mutableStateOf<Pair<String?, String>?>(null) }
    // The chat appearance's wallpaper colour, the theme's background while none is chosen.
    val wallpaperColor = ChatWallpaperCatalogKt.LocalChatWallpaperCustomColor.current as Int?
    val actionsAnchor = remember { MessageActionsAnchor() }
    // Remembered once with the height known at first composition; the same controller goes to the
    // emoji entry that toggles it and to the caller's mediaPanel slot that draws it.
    val panelController = rememberMediaPanelController()
    // Text of the message whose Share action was chosen; a non-null value opens the share sheet,
    // whose dismiss sets it back to null. A non-text message gives null, so nothing opens.
    val shareText = remember { mutableStateOf<String?>(null) }
    // The Box lets everything after the Scaffold draw over it in order: the sticker sheet, the
    // message actions, the share sheet, then the reaction summary on top.
    Box(modifier.fillMaxSize()) {
        // imePadding lifts the whole scaffold, composer included, above the keyboard. The
        // wallpaper colour is an Android colour Int, turned here into a Compose Color.
        Scaffold(
            modifier = Modifier.fillMaxSize().imePadding(),
            containerColor = wallpaperColor?.let { Color(it) } ?: MaterialTheme.colorScheme.background,
            topBar = {
                TopAppBar(
                    title = { Text(state.roomName ?: stringResource(R.string.common_no_room_name), style = MaterialTheme.typography.titleMedium, modifier = Modifier.clickable(onClick = onRoomDetailsClick)) },
                    navigationIcon = {
                        BackButton(onClick = onBackClick)
                    },
                )
            },
            bottomBar = {
                Column {
                    // Drawn only when the caller passes a recorder state; with null, the circle
                    // features stay off, including the circle gestures in VoiceComposer.
                    circleRecorderState?.let { CircleRecorderView(it) } // video circles
                    // Draws nothing when no one else is typing, so it then takes no height.
                    TypingNotification(state.typingMembers)
                    // The poll, attach and emoji entries show only while no voice recording or
                    // preview is in progress, meaning the voice state is null or Idle.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A voice recording and its preview take the whole row.
                        if (state.voiceMessageComposerState?.voiceMessageState.let { it == null || it == VoiceMessageState.Idle }) { CreatePollEntry(onCreatePollClick); AttachEntry(state.composerState); MediaPanelEntry(panelController, state) }
                        // Receives the circle recorder state, so the record button can also drive
                        // a video circle.
                        MessageComposer(state.composerState, state.voiceMessageComposerState, circleRecorderState)
                    }
                    // The caller's panel sits under the composer row and shares the controller
                    // that MediaPanelEntry toggles.
                    mediaPanel(panelController)
                }
            },
        ) { padding ->
            Column(Modifier.padding(padding)) {
                // Takes the whole state rather than only the banner's, because a tap also has to
                // move the timeline to the pinned event.
                PinnedMessagesBanner(state, onViewAllPinnedMessagesClick)
                // Any sticker inside the timeline can open its pack through this local. It stores
                // the pack's JSON and URL, and the caller's sheet is drawn for them further down.
                CompositionLocalProvider(LocalOpenStickerPack provides { originalJson: String?, stickerUrl: String -> openedStickerPack.value = originalJson to stickerUrl }) {
                // weight(1f) gives the timeline the height the banner leaves. A reaction chip's
                // long press opens the summary only for an event that has an eventId.
                Timeline(state.timelineState, Modifier.weight(1f)) { event ->
                    EventBubble(event, state, actionsAnchor, onLinkClick, onOpenDiscussion, onMediaClick, onJoinCallClick, onReactionSelect = { key -> event.eventId?.let { state.reactionSummaryState.eventSink(ReactionSummaryEvents.ShowReactionSummary(it, event.reactionsState.reactions, key)) } })
                }
                }
            }
        }
        // Without a stickerPackSheet nothing is drawn, and openedStickerPack keeps its value,
        // since only the sheet's dismiss clears it.
        openedStickerPack.value?.let { (originalJson, stickerUrl) -> stickerPackSheet?.invoke(originalJson, stickerUrl) { openedStickerPack.value = null } }
        // Forward and Share reach the caller and the share state here before the presenter also
        // receives HandleAction for them.
        MessageActions(state, actionsAnchor, onForwardClick, onShareClick = { shareText.value = (it.content as? TimelineItemTextContent)?.body })
        // --- share sheet: the message's text goes to the chosen rooms, the caption after it
        if (savedMessages != null) shareText.value?.let { text -> MessageShareSheet(savedMessages, text, onDismiss = { shareText.value = null }) }
        // Drawn last, so the summary covers everything above it in this Box.
        ReactionSummaryView(state.reactionSummaryState) // who reacted, from a long press on a reaction chip
    }
}

/**
 * The share sheet of a message's text: Saved Messages is made on first use; the
 * text, then the caption when one is written, go to each chosen room; the rooms it did not reach
 * are reported in a [ForwardEventException], so the sheet keeps them selected for a retry.
 */
@Composable
private fun MessageShareSheet(savedMessages: DefaultSavedMessages, text: String, onDismiss: () -> Unit) {
    // Sends through the saved-messages session's client, so rooms are looked up among that
    // client's joined rooms.
    val client = savedMessages.client
    // onSend succeeds only when every chosen room took the text and, when one was written, the
    // caption; otherwise the ids of the rooms that failed are carried in ForwardEventException.
    TgShareSheet(
        matrixClient = client,
        savedMessages = savedMessages,
        onDismiss = onDismiss,
        onSend = { roomIds, caption ->
            val failed = roomIds.mapNotNull { roomId ->
                val sent = client.getJoinedRoom(roomId)?.use { room ->
                    room.liveTimeline.sendMessage(text, null).isSuccess && (caption.isBlank() || room.liveTimeline.sendMessage(caption, null).isSuccess)
                } ?: false
                // A room fails when it is not joined, when the text fails, or when a non-blank
                // caption fails after the text; the text is then neither retried nor undone, and
                // use closes each room handle after sending. For example, rooms A and B where B is
                // not joined give a failure listing only B.
                roomId.takeUnless { sent }
            }
            if (failed.isEmpty()) Result.success(Unit) else Result.failure(ForwardEventException(failed))
        },
        onError = {},
        confirmLabel = null,
        onConfirm = null,
    )
}

/**
 * Lists the timeline bottom-up: reverseLayout puts index 0 at the bottom, so the first entry of
 * timelineItems is drawn lowest.
 */
@Composable
private fun Timeline(state: TimelineState, modifier: Modifier = Modifier, eventBubble: @Composable (TimelineItem.Event) -> Unit) {
    // Scroll position kept across recompositions; the focus effect below moves it.
    val listState = rememberLazyListState()
    // A focus request (a pinned message tapped in the banner or the list) scrolls to its event once it is loaded.
    val focusedIndex = state.timelineItems.indexOfFirst { (it as? TimelineItem.Event)?.eventId == state.focusedEventId }
    // Keyed on the focused id and on whether it is in the list yet, so the effect runs again when
    // the event arrives after loading. With a null focus id, indexOfFirst can still match an event
    // with no eventId, which is why the check below tests the id for null again.
    LaunchedEffect(state.focusedEventId, focusedIndex >= 0) {
        // scrollToItem jumps without animation; later passes with the same keys do not scroll
        // again, so the user is free to scroll away.
        if (state.focusedEventId != null && focusedIndex >= 0) listState.scrollToItem(focusedIndex)
    }
    // spacedBy with Alignment.Bottom keeps a short list against the composer instead of at the
    // top.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        reverseLayout = true,
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Bottom),
    ) {
        // Keyed by item identifier, so items keep their remembered state, such as decoded images
        // and call boxes, when newer items arrive.
        items(state.timelineItems, key = { it.identifier.value }) { item ->
            when (item) {
                is TimelineItem.Event -> eventBubble(item)
                is TimelineItem.Virtual -> when (val model = item.model) {
                    is TimelineItemDaySeparatorModel -> Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                        Text(model.formattedDate, style = MaterialTheme.typography.labelMedium)
                    }
                    is TimelineItemLoadingIndicatorModel -> {
                        Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(Modifier.size(24.dp))
                        }
                        // Runs each time a loading indicator enters composition, so scrolling it
                        // into view asks for more items in its direction; while the same model
                        // stays composed, it does not ask again.
                        LaunchedEffect(model) { state.eventSink(TimelineEvent.LoadMore(model.direction)) }
                    }
                    // The room's beginning draws nothing.
                    TimelineItemRoomBeginningModel -> Unit
                }
            }
        }
    }
}

/**
 * Draws one event's bubble: own bubbles sit on the end side in primaryContainer colour, others' on
 * the start side with the sender's name. The body is chosen by content type, followed by
 * reactions, the time row and, for channel posts, the comments footer.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EventBubble(event: TimelineItem.Event, state: MessagesState, actionsAnchor: MessageActionsAnchor, onLinkClick: (String) -> Unit, onOpenDiscussion: (RoomId) -> Unit, onMediaClick: (MediaViewerEntryPoint.Params.RoomMedia) -> Unit = {}, onJoinCallClick: (Boolean) -> Unit = {}, onReactionSelect: (key: String) -> Unit = {}) {
    // Latest window bounds of this bubble, updated on every layout and copied into the shared
    // anchor when a long press opens the actions.
    val bounds = remember { mutableStateOf<Rect?>(null) }
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        contentAlignment = if (event.isMine) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        // The width cap comes before the bounds are measured, so the anchor gets the bubble's own
        // rectangle rather than the whole row. The long press on the quoted reply below does the
        // same, so the actions open from either one.
        Column(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .onGloballyPositioned { bounds.value = it.boundsInWindow() }
                // A long press opens the message's actions by its bubble.
                .combinedClickable(onClick = {}, onLongClick = {
                    actionsAnchor.bubbleBounds = bounds.value
                    state.actionListState.eventSink(ActionListEvent.ComputeForMessage(event, state.userEventPermissions))
                })
                .background(
                    if (event.isMine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 10.dp, vertical = 6.dp),
        ) {
            if (!event.isMine) {
                // Shown only on others' messages; the name falls back to the raw sender id.
                Text(event.senderDisplayName ?: event.senderId.value, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
            }
            // A forwarded message's header comes above any reply quote and the body.
            event.forwardedMessage?.let { ForwardedMessageHeader(it) }
            // A reply quotes the message it answers.
            event.inReplyTo?.let { inReplyTo ->
                InReplyToContent(
                    inReplyTo = inReplyTo,
                    eventSink = state.timelineState.eventSink,
                    onLongClick = {
                        actionsAnchor.bubbleBounds = bounds.value
                        state.actionListState.eventSink(ActionListEvent.ComputeForMessage(event, state.userEventPermissions))
                    },
                    modifier = Modifier.padding(bottom = 4.dp),
                )
            }
            // The body depends on the content kind; text goes through withLinks, so its web links
            // and mentions become clickable spans.
            when (val content = event.content) {
                is TimelineItemTextContent -> Text(withLinks(content.body, onLinkClick, content.formattedBody), style = MaterialTheme.typography.bodyLarge) // links, mention pills
                // A removed message keeps its bubble but shows the removal text in italics.
                TimelineItemRedactedContent -> Text(stringResource(R.string.common_message_removed), style = MaterialTheme.typography.bodyLarge, fontStyle = FontStyle.Italic)
                // Unknown content draws no body, leaving only the name, reactions and time.
                TimelineItemUnknownContent -> Unit
                is TimelineItemPollContent -> TimelineItemPollView(content, state.timelineState.eventSink) // polls
                // call notices: the call button starts or joins the room's call
                is TimelineItemRtcNotificationContent -> {
                    // the notice shows the call ended once nobody is in it
                    val notificationState = if (state.callEnded) RtcNotificationState.Tombstoned else RtcNotificationState.Active(if (content.isVoiceCall) CallIntent.AUDIO else CallIntent.VIDEO)
                    // Remembered per content, event and call state, so the box is rebuilt when
                    // callEnded flips and the title switches to the ended text.
                    val callBox = remember(content, event, notificationState) {
                        TgCallNotifyBoxContent(
                            onCallClick = onJoinCallClick,
                            isVoiceCall = content.isVoiceCall,
                            titleRes = if (notificationState == RtcNotificationState.Tombstoned) R.string.call_notice_ended else if (content.isVoiceCall) R.string.screen_room_timeline_call_notice_voice else R.string.screen_room_timeline_call_notice_video,
                            event = event,
                            isMissed = false,
                        )
                    }
                    // The remembered box's content is invoked with this Box's scope.
                    Box { callBox(this) }
                }
                is TimelineItemImageContent -> ImageMessage(content, state.timelineState) {
                    // the viewer opens on this image among the timeline's images and videos
                    onMediaClick(
                        MediaViewerEntryPoint.Params.RoomMedia(
                            MediaViewerEntryPoint.MediaViewerMode.TimelineImagesAndVideos(io.element.android.libraries.matrix.api.timeline.Timeline.Mode.Live),
                            event.eventId, MediaInfo(content.filename, content.mimeType ?: "image/*"), content.mediaSource, null, null,
                        ),
                    )
                } // media
                is TimelineItemStickerContent -> StickerMessage(content, event, state.timelineState) // stickers
                is TimelineItemVoiceContent -> state.voiceMessagePresenter?.let { VoiceMessageItem(content, it) } // voice messages
                is io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent -> CircleMessage(content, state.timelineState) // video circles
                is io.element.android.features.messages.impl.timeline.model.event.TimelineItemAudioContent -> AudioMessage(content, event, state.timelineState) // music
            }
            // Only events with reactions get the chip row, so other bubbles leave no gap. A chip
            // tap toggles that key for this event, and only when it has an eventId; a chip's long
            // press goes to onReactionSelect.
            if (event.reactionsState.reactions.isNotEmpty()) {
                // As the bubble's reactions slot passes them: own bubbles toggle any chip, others' only our own reaction.
                TgBubbleReactions(
                    event.reactionsState.reactions,
                    event.isMine,
                    false,
                    false,
                    state.userEventPermissions.canSendReaction,
                    { key -> event.eventId?.let { state.eventSink(MessagesEvent.ToggleReaction(key, it)) } },
                    onReactionSelect,
                    null,
                    Modifier.padding(top = 4.dp),
                    currentComposer,
                    0,
                )
            }
            // The time and the send state sit at the bubble's end side.
            Row(modifier = Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(event.sentTime, style = MaterialTheme.typography.labelSmall)
                // Events with no local send state show only the time.
                when (event.localSendState) {
                    LocalEventSendState.Sending -> Text(stringResource(R.string.common_sending), style = MaterialTheme.typography.labelSmall)
                    is LocalEventSendState.Failed -> Text(stringResource(R.string.common_sending_failed), style = MaterialTheme.typography.labelSmall)
                    is LocalEventSendState.Sent -> Text(stringResource(R.string.common_sent), style = MaterialTheme.typography.labelSmall)
                    null -> Unit
                }
            }
            // --- channel comments: a channel's text post shows its comments footer; a tap opens the discussion room
            val discussionRoomId = state.timelineState.channelDiscussionRoomId
            // Only text posts that have an eventId get the footer, and only when the timeline
            // names a discussion room.
            if (discussionRoomId != null && event.content is TimelineItemTextContent && event.eventId != null) {
                // Counts are keyed by the event id's string value; a missing entry gives null.
                val commentCount = state.timelineState.channelCommentCounts[event.eventId.value]
                // Wraps the timeline's sink: OpenChannelComments opens the discussion room through
                // the caller, and every other event goes to the timeline unchanged.
                val eventSink = remember(state.timelineState.eventSink, discussionRoomId) {
                    { timelineEvent: TimelineEvent ->
                        if (timelineEvent is TimelineEvent.OpenChannelComments) onOpenDiscussion(discussionRoomId) else state.timelineState.eventSink(timelineEvent)
                    }
                }
                // Remembered on its inputs, so the footer object is rebuilt only when the count,
                // sink or event changes; it is then invoked as a composable.
                val footer = remember(commentCount, eventSink, event) { TimelineItemEventRowCommentsFooter(commentCount, eventSink, event) }
                footer()
            }
            // --- end of channel comments
        }
    }
}

// --- links
private val linkRegex = Regex("""https?://\S+""")

/** A mention in a message's HTML: a link to a member (its link and its text). */
private val mentionRegex = Regex("""<a href="(https://matrix\.to/#/@[^"]+)">([^<]+)</a>""")

/**
 * [body] with its web links (http:// or https://, up to the next space) clickable: a tap gives the link to [onLinkClick].
 * The mentions that [formatted] (the HTML form) links to their members show as pills and give their member's link.
 */
private fun withLinks(body: String, onLinkClick: (String) -> Unit, formatted: String? = null): AnnotatedString = buildAnnotatedString {
    // The plain body is the text that is shown; mentions and links are only annotations over
    // ranges of it.
    append(body)
    // With no HTML form, no mentions are searched.
    for (mention in formatted?.let { mentionRegex.findAll(it) }.orEmpty()) {
        val (link, text) = mention.destructured
        // A mention is placed at the first occurrence of its text in the body, and text missing
        // from the body is skipped. Two mentions with the same text therefore both land on the
        // first occurrence.
        val start = body.indexOf(text).takeIf { it >= 0 } ?: continue
        addLink(
            LinkAnnotation.Clickable(link, TextLinkStyles(SpanStyle(background = Color(0x334C9AFF), fontWeight = FontWeight.SemiBold))) { onLinkClick(link) },
            start,
            start + text.length,
        )
    }
    for (match in linkRegex.findAll(body)) {
        // range.last is inclusive, so the end index adds one.
        addLink(
            LinkAnnotation.Clickable(match.value, TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))) { onLinkClick(match.value) },
            match.range.first,
            match.range.last + 1,
        )
    }
}
// --- end of links

/** The room's pinned messages over the timeline; a tap moves the timeline to the one shown and shows the next. */
@Composable
private fun PinnedMessagesBanner(state: MessagesState, onViewAllPinnedMessagesClick: () -> Unit) {
    // Remembered per state object, so a new handler is made whenever the state changes; the tap
    // below invokes it with the pinned event's id.
    val focusOnPinnedEvent = remember(state) { TgMessagesViewReactionHandler(state, 1) }
    val banner = state.pinnedMessagesBannerState
    TgPinnedMessagesBannerView(
        state = banner,
        onBannerClicked = {
            if (banner is PinnedMessagesBannerState.Loaded) {
                // The shown message is handed over first, then the banner moves on, so repeated
                // taps step through the pinned messages.
                focusOnPinnedEvent(banner.currentPinnedMessage.eventId)
                banner.eventSink(PinnedMessagesBannerEvent.MoveToNextPinned)
            }
        },
        // The banner's end button leads to the pinned messages list.
        onBannerClosed = onViewAllPinnedMessagesClick,
        modifier = Modifier.padding(vertical = 4.dp),
    )
}

/**
 * The long-pressed message's overlay (as TgMessagesViewContent draws it: the readers up to the
 * message, the other members' count) and the deletion's confirmation.
 */
@Composable
private fun MessageActions(state: MessagesState, actionsAnchor: MessageActionsAnchor, onForwardClick: (TimelineItem.Event) -> Unit, onShareClick: (TimelineItem.Event) -> Unit = {}) {
    // Any target other than Success draws no overlay.
    val target = state.actionListState.target as? ActionListState.Target.Success
    // Closing drops the bubble's bounds with the menu and the custom reaction picker.
    val onDismiss = {
        actionsAnchor.bubbleBounds = null
        state.actionListState.eventSink(ActionListEvent.Clear)
        state.customReactionState.eventSink(CustomReactionEvent.DismissCustomReactionSheet)
    }
    // Needs both a target and bubble bounds; a target computed while the bounds are null stays
    // hidden.
    if (target != null && actionsAnchor.bubbleBounds != null) {
        val eventId = target.event.id
        val timelineItems = state.timelineState.timelineItems
        // Readers are recomputed only when the target id or the item list changes.
        val readers = remember(eventId, timelineItems) {
            // LinkedHashMap keeps the users in the order they are first met.
            val receiptsByUser = LinkedHashMap<String, ReadReceiptData>()
            for (item in timelineItems) {
                val event = item as? TimelineItem.Event ?: continue
                for (receipt in event.readReceiptState.receipts) {
                    // putIfAbsent keeps the first receipt met for each user, so a receipt on an
                    // earlier item in the list wins over any later one.
                    receiptsByUser.putIfAbsent(receipt.avatarData.id, receipt)
                }
                // The walk stops after the target event, so the target's own receipts are
                // included. For items E3 (reader X), E2 (reader Y), E1 with target E2, the readers
                // are X then Y. An id missing from the list makes the walk cover every item.
                if (event.id == eventId) break
            }
            receiptsByUser.values.toImmutableList()
        }
        // Reacting, choosing an action and dismissing all close the overlay through the same
        // onDismiss. othersCount leaves the user out: 5 members give 4, while 1 member or an
        // unknown count gives null.
        MessageActionsOverlay(
            target = target,
            anchor = actionsAnchor,
            onReactionClick = { emoji, event ->
                event.eventId?.let { state.eventSink(MessagesEvent.ToggleReaction(emoji, it)) }
                onDismiss()
            },
            onActionSelected = { action ->
                if (action == TimelineItemAction.Forward) onForwardClick(target.event)
                if (action == TimelineItemAction.Share) onShareClick(target.event)
                state.eventSink(MessagesEvent.HandleAction(action, target.event))
                onDismiss()
            },
            customReactionState = state.customReactionState,
            onCustomReactionClick = TgMessagesViewReactionHandler(state, 0),
            onDismiss = { onDismiss() },
            readers = readers,
            othersCount = state.memberCount?.minus(1L)?.takeIf { it > 0L },
        )
    }
    // Shown while the presenter holds a pending deletion; submit and dismiss only send events, and
    // the presenter's reset to NoRedaction is what hides the dialog again.
    if (state.redactEventAction is MessagesState.ConfirmingRedaction) {
        ConfirmationDialog(
            content = stringResource(R.string.larpgram_delete_message_content),
            onSubmitClick = { state.eventSink(MessagesEvent.RedactConfirmed) },
            onDismiss = { state.eventSink(MessagesEvent.RedactDismissed) },
            title = stringResource(R.string.larpgram_delete_message_title),
            submitText = stringResource(R.string.action_delete),
            destructiveSubmit = true,
        )
    }
}

/**
 * The composer's column: member suggestions first, then the reply or edit banner, then the text
 * field with either send or the voice recorder.
 */
@Composable
private fun MessageComposer(state: MessageComposerState, voiceState: VoiceMessageComposerState? = null, circleState: CircleRecorderState? = null) {
    // The cast requires the markdown editor; any other TextEditorState throws ClassCastException.
    val editor = (state.textEditorState as TextEditorState.Markdown).state
    Column {
        // --- mentions: the members offered for the `@` word; a tap puts the mention in
        for (suggestion in state.suggestions) {
            // Every suggestion is cast to a member suggestion, so only member suggestions are
            // expected in this list.
            val member = (suggestion as ResolvedSuggestion.Member).roomMember
            // A tap sends InsertSuggestion for this suggestion to the composer.
            Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).clickable { state.eventSink(MessageComposerEvent.InsertSuggestion(suggestion)) }.padding(horizontal = 16.dp, vertical = 6.dp)) {
                Text(member.displayName ?: member.userId.value, style = MaterialTheme.typography.bodyMedium)
                Text(member.userId.value, style = MaterialTheme.typography.labelSmall)
            }
        }
        // Only the special modes, reply and edit, draw a banner; normal and attachment modes draw
        // nothing here.
        when (val mode = state.mode) {
            is MessageComposerMode.Special -> Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        text = when (mode) {
                            is MessageComposerMode.Reply -> stringResource(R.string.common_replying_to, mode.senderName)
                            is MessageComposerMode.Edit -> stringResource(R.string.common_editing)
                        },
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary,
                    )
                    // A reply shows its quoted text on one line, while edit shows only its label.
                    if (mode is MessageComposerMode.Reply) Text(mode.text, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                }
                // Closing leaves reply or edit mode through the composer.
                IconButton(onClick = { state.eventSink(MessageComposerEvent.CloseSpecialMode) }) {
                    Icon(ImageVector.vectorResource(R.drawable.ic_pinned_messages_banner_close), contentDescription = stringResource(R.string.action_close))
                }
            }
            MessageComposerMode.Normal, MessageComposerMode.Attachment -> Unit
        }
        // With a voice composer and blank text the record button replaces send. Otherwise send
        // shows, enabled only for non-blank text, and the single call site keeps a held record
        // button's gesture across passes.
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // --- voice messages: a recording and its preview take the row
            val voiceActive = voiceState != null && voiceState.voiceMessageState != VoiceMessageState.Idle
            // The text field is hidden while recording or previewing. Each change stores the text,
            // sends a typing notice while it is non-empty and sends the @ word at the end. hi @al
            // gives a suggestion from index 3 to 6 with al, while a@b gives none, because the @
            // needs a space or the start of the text before it.
            if (!voiceActive) TextField(
                value = editor.text.value.toString(),
                onValueChange = {
                    editor.text.value = it
                    // Typing notices and the `@` word's suggestions.
                    state.eventSink(MessageComposerEvent.TypingNotice(it.isNotEmpty()))
                    state.eventSink(MessageComposerEvent.SuggestionReceived(mentionWord(it)))
                },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.rich_text_editor_composer_placeholder)) },
            )
            // With no text, the record button stands in for send (one call site, so a held button keeps its gesture).
            if (voiceState != null && editor.text.value.isBlank()) VoiceComposer(voiceState, state, if (voiceActive) Modifier.fillMaxWidth() else Modifier, circleState) else TextButton(
                onClick = { state.eventSink(MessageComposerEvent.SendMessage) },
                enabled = editor.text.value.isNotBlank(),
            ) {
                Text(stringResource(R.string.action_send))
            }
        }
    }
}

// --- typing notices and mentions
/** The `@` word being typed at the end of [text], if any. */
private fun mentionWord(text: String): Suggestion? =
    Regex("""(^|\s)@(\S*)$""").find(text)?.let { match -> Suggestion(match.groups[2]!!.range.first - 1, text.length, match.groupValues[2]) }

/** Who of the other members is typing now, over the composer. */
@Composable
private fun TypingNotification(typingMembers: List<String>) {
    // Draws nothing when nobody else is typing.
    if (typingMembers.isEmpty()) return
    Text(
        text = when (typingMembers.size) {
            // One name uses the single-member text. Two or more join all but the last with commas,
            // so A, B, C passes A, B and C to the plural text.
            1 -> stringResource(R.string.screen_room_typing_notification, typingMembers[0])
            else -> stringResource(R.string.screen_room_typing_many_members, typingMembers.dropLast(1).joinToString(", "), typingMembers.last())
        },
        style = MaterialTheme.typography.labelMedium,
        fontStyle = FontStyle.Italic,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
    )
}
// --- end of typing notices and mentions

// --- polls: the composer's poll entry (the first commit opens the create-poll
// screen from TgMessagesView's onCreatePollClick)
@Composable
private fun CreatePollEntry(onClick: () -> Unit) {
    // Opens the caller's poll creation; the composer row shows it only while no recording is
    // active.
    TextButton(onClick = onClick, modifier = Modifier.padding(start = 4.dp)) {
        Text(stringResource(R.string.common_poll))
    }
}
// --- end of polls

// --- attach sheet and images: the composer's attach entry (the first commit
// opens TgAttachSheet from the composer's showAttachmentSourcePicker) and the timeline's image messages
@Composable
private fun AttachEntry(state: MessageComposerState) {
    // Whether the attach dialog is open; both send and preview close it before sending their
    // event.
    val open = remember { mutableStateOf(false) }
    TextButton(onClick = { open.value = true }) {
        Text(stringResource(R.string.larpgram_attach))
    }
    if (open.value) {
        // The sheet sits in a dialog, so it draws over the whole screen and closes on an outside
        // tap or back.
        androidx.compose.ui.window.Dialog(onDismissRequest = { open.value = false }) {
            // Send passes the selection in tap order with the caption or null. Preview sends a
            // one-item list, with the remaining arguments empty or false.
            AttachSheet(onSend = { media, caption ->
                open.value = false
                state.eventSink(MessageComposerEvent.SendGalleryMedia(media, caption, false))
            }, onPreview = { item ->
                open.value = false
                state.eventSink(MessageComposerEvent.PreviewGalleryMedia(listOf(item), emptyList(), "", false, false))
            })
        }
    }
}

/**
 * The attach sheet: the Gallery tab with the camera tile first and the device's photos and videos
 * (newest first) from the media store; tapping items selects them in order, and with a selection
 * the caption bar sends them. Without access to the media it asks for the permission.
 */
@Composable
private fun AttachSheet(onSend: (List<GalleryMedia>, String?) -> Unit, onPreview: (GalleryMedia) -> Unit) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // From API 33 images and videos need their own read permissions; older versions use the single
    // storage permission.
    val permissions = if (android.os.Build.VERSION.SDK_INT >= 33) arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO) else arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    // Full only when every listed permission is granted; a partial grant counts as None.
    fun access() = if (permissions.all { androidx.core.content.ContextCompat.checkSelfPermission(context, it) == android.content.pm.PackageManager.PERMISSION_GRANTED }) GalleryAccess.Full else GalleryAccess.None
    // Checked once when the sheet opens, then again after each permission result.
    val access = remember { mutableStateOf(access()) }
    // Whatever the user answers, access is read again from the system rather than from the result
    // map.
    val launcher = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) { access.value = access() }
    // Queried again whenever access changes; without access the grid holds only the camera tile.
    val media = remember(access.value) { if (access.value == GalleryAccess.None) emptyList() else GalleryMediaStore.query(context).filterIsInstance<GalleryMedia>() }
    // Selected items in tap order; an item's number is its index plus one.
    val selection = remember { mutableStateOf(listOf<GalleryMedia>()) }
    val caption = remember { mutableStateOf("") }
    androidx.compose.material3.Surface(shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(8.dp)) {
            // The tabs: Gallery, the only one in the build yet.
            Row(Modifier.fillMaxWidth().padding(8.dp)) {
                Text(stringResource(R.string.larpgram_attach_gallery), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
            }
            // Without access the sheet explains why and offers the permission request above the
            // grid.
            if (access.value == GalleryAccess.None) {
                Text(stringResource(R.string.larpgram_attach_permission), Modifier.padding(8.dp))
                TextButton(onClick = { launcher.launch(permissions) }) { Text(stringResource(R.string.larpgram_attach_allow)) }
            }
            // Three fixed columns capped at 360 dp of height, so a long gallery scrolls inside the
            // sheet.
            androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
                columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(3),
                modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                item {
                    // The camera tile: no camera can be had on this device yet, so it does nothing.
                    Box(Modifier.aspectRatio(1f).background(MaterialTheme.colorScheme.surfaceVariant), contentAlignment = Alignment.Center) {
                        Text(stringResource(R.string.larpgram_attach_camera))
                    }
                }
                items(media.size) { index ->
                    val item = media[index]
                    // order is -1 for an unselected item, else its position in the selection.
                    val order = selection.value.indexOf(item)
                    // with nothing selected a tap previews the item, otherwise it toggles it; its circle toggles it
                    val toggle = { selection.value = if (order >= 0) selection.value - item else selection.value + item }
                    // The accessibility label numbers tiles from one in media order, not counting
                    // the camera tile.
                    val photoLabel = stringResource(R.string.larpgram_attach_photo, index + 1)
                    // A tap previews only while nothing is selected; once any item is selected,
                    // taps toggle.
                    Box(Modifier.aspectRatio(1f).semantics { contentDescription = photoLabel }.clickable { if (selection.value.isEmpty()) onPreview(item) else toggle() }) {
                        // Keyed on the item, so each tile decodes its own image once, opening the
                        // content URI on the IO dispatcher.
                        DecodedImage({ context.contentResolver.openInputStream(item.uri) }, item, Modifier.fillMaxSize())
                        // The corner badge toggles whatever the selection holds, so it is how the
                        // first item gets selected.
                        Text(if (order >= 0) "${order + 1}" else stringResource(R.string.larpgram_attach_unselected), Modifier.align(Alignment.TopEnd).clickable(onClick = toggle).padding(4.dp))
                        // Videos show their duration as minutes and two-digit seconds: 125000 ms
                        // gives 2:05.
                        if (item.isVideo) Text("%d:%02d".format(item.durationMs / 60000, item.durationMs / 1000 % 60), Modifier.align(Alignment.BottomStart).padding(4.dp), style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            // The empty text appears only with access and no media, so a refused permission does
            // not also report an empty gallery.
            if (access.value != GalleryAccess.None && media.isEmpty()) Text(stringResource(R.string.larpgram_attach_empty), Modifier.padding(8.dp))
            // The caption bar and the send button show once something is selected.
            if (selection.value.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextField(
                        value = caption.value,
                        onValueChange = { caption.value = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(stringResource(R.string.larpgram_attach_caption)) },
                    )
                    // A blank caption is sent as null, and closing the sheet is left to onSend.
                    TextButton(onClick = { onSend(selection.value, caption.value.takeIf { it.isNotBlank() }) }) {
                        // The label ends with the count, so three selected items show the send
                        // text followed by 3.
                        Text(stringResource(R.string.action_send) + " " + selection.value.size)
                    }
                }
            }
        }
    }
}

/** An image message: the image from the media repository, then its caption (or its file name). */
@Composable
private fun ImageMessage(content: TimelineItemImageContent, state: TimelineState, onClick: () -> Unit = {}) {
    // The whole column, image and caption alike, is the tap target that opens the viewer.
    Column(Modifier.clickable(onClick = onClick)) {
        // Downloads the file, reads it into memory and hands back a stream over the bytes; use
        // closes the downloaded file handle. A missing media loader or a failed download gives
        // null, and the box stays empty.
        DecodedImage({
            state.mediaLoader?.downloadMediaFile(content.mediaSource, content.mimeType, content.filename)?.getOrNull()?.use { java.io.File(it.path()).readBytes().inputStream() }
        }, content.mediaSource, Modifier.size(200.dp))
        // With no caption, the file name shows.
        Text(content.caption ?: content.filename, style = MaterialTheme.typography.bodyLarge)
    }
}
/** A video: a circle (larpgram-circle-…) shows round, its first frame; other videos their name. */
@Composable
private fun CircleMessage(content: io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent, state: TimelineState) {
    // Only names with the circle prefix draw round; any other video draws just its name and
    // returns.
    if (!content.filename.startsWith("larpgram-circle")) return Text(content.filename, style = MaterialTheme.typography.bodyLarge)
    // Same download-and-read path as image messages, keyed on the media source and clipped to a
    // circle.
    DecodedImage({
        state.mediaLoader?.downloadMediaFile(content.mediaSource, content.mimeType, content.filename)?.getOrNull()?.use { java.io.File(it.path()).readBytes().inputStream() }
    }, content.mediaSource, Modifier.size(160.dp).clip(androidx.compose.foundation.shape.CircleShape).semantics { contentDescription = content.filename })
    Text(stringResource(R.string.larpgram_circle_message), style = MaterialTheme.typography.labelSmall)
}
/** An audio item: a tap plays the room's audio as a queue from it, or pauses and resumes it when it is the current track. */
@Composable
private fun AudioMessage(content: io.element.android.features.messages.impl.timeline.model.event.TimelineItemAudioContent, event: TimelineItem.Event, state: TimelineState) {
    // With no chat music in the composition, taps do nothing.
    val chatMusic = io.element.android.features.messages.impl.timeline.components.event.LocalChatMusic.current
    io.element.android.features.messages.impl.timeline.components.event.TgTimelineItemAudioView(
        event.eventId, content.filename, content.mimeType, content.fileSize, content.mediaSource, content.duration, content.fileExtensionAndSize,
        onContentLayoutChange = {},
        contentValidationValue = io.element.android.libraries.matrix.ui.media.contentvalidation.ContentValidationValue(true),
        modifier = Modifier.clickable { event.eventId?.let { chatMusic?.play(it, state.timelineItems) } },
    )
}
/** A sticker: its image, described by its body; a tap opens its pack (OpenStickerPackLambda). */
@Composable
private fun StickerMessage(content: TimelineItemStickerContent, event: TimelineItem.Event, state: TimelineState) {
    val openStickerPack = LocalOpenStickerPack.current
    // Remembered on the opener, event and content, so the click object stays the same across
    // passes.
    val onClick = remember(openStickerPack, event, content) { OpenStickerPackLambda(openStickerPack, event, content, 0) }
    // The remembered object is used as a plain () -> Unit click handler through an unchecked cast.
    @Suppress("UNCHECKED_CAST")
    DecodedImage({
        // Downloads with the sticker's body as the file name, then reads the bytes the same way as
        // the other media.
        state.mediaLoader?.downloadMediaFile(content.mediaSource, content.mimeType, content.body)?.getOrNull()?.use { java.io.File(it.path()).readBytes().inputStream() }
    }, content.mediaSource, Modifier.size(128.dp).semantics { contentDescription = content.body }.clickable(onClick = onClick as () -> Unit))
}
/** The image [open] reads, decoded off the main thread (scaled down to about 512 px); nothing while it loads or when it can't be read. */
@Composable
private fun DecodedImage(open: suspend () -> java.io.InputStream?, key: Any, modifier: Modifier) {
    // Keyed on key, so a new key restarts decoding; the image stays null while it loads.
    val bitmap = androidx.compose.runtime.produceState<androidx.compose.ui.graphics.ImageBitmap?>(null, key) {
        // Opening, reading and decoding all run on Dispatchers.IO.
        value = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // Any exception from opening, reading or decoding yields null, which leaves the
            // placeholder showing.
            runCatching {
                // A null stream gives null; use closes the stream once its bytes are read.
                val bytes = open()?.use { it.readBytes() } ?: return@runCatching null
                // The first decode reads only the dimensions into bounds, without allocating
                // pixels.
                val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                val options = android.graphics.BitmapFactory.Options().apply {
                    // The sample size is the largest power of two not above the long side divided
                    // by 512. For 3000 by 2000, 3000/512 is 5, highestOneBit gives 4 and the
                    // decode is 750 by 500. Long sides under 1024 give 1, the full size.
                    inSampleSize = Integer.highestOneBit((maxOf(bounds.outWidth, bounds.outHeight) / 512).coerceAtLeast(1))
                }
                // Data that BitmapFactory cannot decode gives a null bitmap.
                android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.asImageBitmap()
            }.getOrNull()
        }
    }.value
    // The placeholder colour fills the box while loading and after a failure.
    Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant)) {
        // Crop fills the box, cutting edges rather than letterboxing.
        if (bitmap != null) androidx.compose.foundation.Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = androidx.compose.ui.layout.ContentScale.Crop)
    }
}
// --- end of attach sheet and images

// --- media panel: the composer's emoji, GIF and sticker panel in place of the
// keyboard (the first commit's TgMessagesViewContent remembers the controller, UtilsKt toggles it)
@Composable
private fun rememberMediaPanelController(): TgMediaPanelController {
    val density = LocalDensity.current
    val navigationBarsBottom = WindowInsets.navigationBars.getBottom(density)
    // Uses the last recorded keyboard height when it is positive; otherwise 290 dp plus the
    // navigation bar inset. At density 3 that is 870 px, plus a 63 px bar, for 933 px.
    val initialPanelHeight = lastKeyboardHeightPx.takeIf { it > 0 }
        ?: (with(density) { 290.dp.roundToPx() } + navigationBarsBottom)
    // Created once, so a keyboard height recorded later does not change this controller's starting
    // height.
    val panelController = remember { TgMediaPanelController(initialPanelHeight) }
    // While the panel is visible, back hides it instead of leaving the screen.
    BackHandler(enabled = panelController.isVisible) {
        panelController.hide()
    }
    return panelController
}

/**
 * The emoji button that opens or closes the media panel in place of the keyboard.
 */
@Composable
private fun MediaPanelEntry(panelController: TgMediaPanelController, state: MessagesState) {
    // The host view, this scope and the whole screen state are handed to toggle.
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    IconButton(onClick = { panelController.toggle(scope, view, state) }) {
        Text("\uD83D\uDE42", fontSize = 20.sp)
    }
}
// --- end of media panel

// --- voice messages: the composer's record button and preview (TgVoiceMessageComposer, callbacks
// as the first commit's MessageComposerView makes them) and the timeline's voice messages
@Composable
private fun VoiceComposer(voiceState: VoiceMessageComposerState, state: MessageComposerState, modifier: Modifier, circleState: CircleRecorderState? = null) {
    // Recorder and player events are wrapped and sent to the voice composer's sink. Sending a
    // voice message also closes any reply or edit mode.
    TgVoiceMessageComposer(
        voiceMessageState = voiceState.voiceMessageState,
        onVoiceRecorderEvent = { voiceState.eventSink(VoiceMessageComposerEvents.RecorderEvent(it)) },
        onVoicePlayerEvent = { voiceState.eventSink(VoiceMessageComposerEvents.PlayerEvent(it)) },
        // The voice message is sent before any special mode is closed, both from the same click.
        onSendVoiceMessage = {
            voiceState.eventSink(VoiceMessageComposerEvents.SendVoiceMessage)
            state.eventSink(MessageComposerEvent.CloseSpecialMode)
        },
        onDeleteVoiceMessage = { voiceState.eventSink(VoiceMessageComposerEvents.DeleteVoiceMessage) },
        modifier = modifier,
        // video circles: start (open and record), lock, cancel and stop-and-send, as the recorder's buttons send them
        circleGestures = circleState?.let { CircleRecordGestures(TgMessagesViewRecorderLambda(it, 0) as () -> Unit, TgMessagesViewRecorderLambda(it, 5) as () -> Unit, TgMessagesViewRecorderLambda(it, 3) as () -> Unit, TgMessagesViewRecorderLambda(it, 4) as () -> Unit) },
    )
    // Without the microphone permission, a start explains why it is needed.
    PermissionsView(PermissionsState(permissionGranted = false, showDialog = voiceState.showPermissionRationaleDialog) {
        voiceState.eventSink(VoiceMessageComposerEvents.DismissPermissionsRationale)
    })
}

/** A voice message in the timeline: play or pause, its time (length, or where playback stands) and a seek bar. */
@Composable
private fun VoiceMessageItem(content: TimelineItemVoiceContent, presenterFactory: (TimelineItemVoiceContent) -> Presenter<VoiceMessageState2>) {
    // One presenter per voice content, remembered so playback state survives recomposition; a new
    // content makes a new presenter.
    val presenter = remember(content) { presenterFactory(content) }
    val voice = presenter.present()
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Disabled while downloading; otherwise the same PlayPause event serves play, pause and
        // retry.
        TextButton(onClick = { voice.eventSink(VoiceMessageEvents.PlayPause) }, enabled = voice.button != VoiceMessageState2.Button.Downloading) {
            Text(
                stringResource(
                    when (voice.button) {
                        // Pause and Retry get their own labels; every other button state shows
                        // play.
                        VoiceMessageState2.Button.Pause -> R.string.larpgram_voice_pause
                        VoiceMessageState2.Button.Retry -> R.string.larpgram_voice_retry
                        else -> R.string.larpgram_voice_play
                    },
                ),
            )
        }
        // The time is the length or the playback position, whichever the presenter gives.
        Text(stringResource(R.string.larpgram_voice_message, voice.time), style = MaterialTheme.typography.bodyMedium)
    }
    // Dragging sends Seek with the slider's value, which stays in the default 0 to 1 range the
    // progress uses.
    Slider(value = voice.progress, onValueChange = { voice.eventSink(VoiceMessageEvents.Seek(it)) }, modifier = Modifier.width(200.dp))
}
// --- end of voice messages
