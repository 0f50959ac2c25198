/*
 * Renders one timeline event as a row. TgTimelineItemEventRow picks the click handler, the
 * accessibility actions and an optional swipe-to-reply wrapper, then hands off to
 * TimelineItemEventRowContent. That function places the sender avatar and the bubble in a
 * ConstraintLayout and records the bubble into a graphics layer registered with the message
 * actions anchor. Inside the bubble, MessageEventBubbleContent derives a timestamp position and a
 * content padding from the content type and the media validation state. It then arranges sender
 * info, thread decoration, reply preview, body, reactions and footer in one of four layouts chosen
 * by which optional parts exist. SwipeSensitivity lowers touch slop around the swipe box, and
 * mediaPill is a shared small background style.
 */
package io.element.android.features.messages.impl.timeline.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import io.element.android.features.messages.impl.actionlist.LocalMessageActionsAnchor
import io.element.android.features.messages.impl.timeline.TimelineEvents
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.components.event.LocalOpenStickerPack
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.TimelineItemThreadInfo
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemAttachmentsContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemAudioContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEmoteContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEncryptedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemFileContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemGalleryContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemHistoryClearedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemImageContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemLegacyCallInviteContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemLocationContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemNoticeContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemPollContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemProfileChangeContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRedactedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRoomMembershipContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRtcNotificationContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStateEventContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStickerContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextBasedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemUnknownContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemLocationContent.Mode
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.channelcomments.ChannelDiscussion
import io.element.android.libraries.designsystem.components.EqualWidthColumn
import io.element.android.libraries.designsystem.swipe.SwipeableActionsBox
import io.element.android.libraries.designsystem.swipe.SwipeableActionsState
import io.element.android.libraries.designsystem.text.toPx
import io.element.android.libraries.designsystem.theme.LocalChatBubbleRadius
import io.element.android.libraries.matrix.api.forward.ForwardedMessage
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileDetails
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.media.contentvalidation.collectOverallState
import io.element.android.libraries.matrix.ui.media.contentvalidation.rememberEventContentValidationState
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import io.element.android.wysiwyg.link.Link
import kotlin.math.abs
import ru.mangokokos.larpgram.R

/**
 * Start margin of incoming bubbles: 16 + 44 + 9 = 69dp, leaving room for the sender avatar that
 * TimelineItemEventRowContent pins to the row start; the margin is applied whether or not that
 * avatar is drawn.
 */
val BUBBLE_INCOMING_OFFSET =
    16.dp + 44.dp + 9.dp

/**
 * Lays out the inside of a message bubble around the body passed as content. The footer and
 * reactions slots are optional, and their presence, together with a reply preview, decides which
 * of the four layouts at the end is used.
 */
@Composable
fun MessageEventBubbleContent(
    event: TimelineItem.Event,
    mode: Timeline.Mode,
    timelineProtectionState: TimelineProtectionState,
    onContentClick: () -> Unit,
    onLongClick: () -> Unit,
    eventSink: (TimelineEvents) -> Unit,
    showReadReceipts: Boolean,
    showSenderInformation: Boolean,
    onUserDataClick: () -> Unit,
    onForwardedAuthorClick: (ForwardedMessage) -> Unit,
    modifier: Modifier = Modifier,
    footer: (@Composable () -> Unit)?,
    reactions: (@Composable (timestamp: (@Composable () -> Unit)?) -> Unit)?,
    content: @Composable () -> Unit,
) {
    // Validation state is looked up per event id, with isMedia telling it whether the content
    // needs media checks; the collected overall state is read through .value below.
    val contentValidationState = rememberEventContentValidationState(
        eventId = event.eventId,
        isMedia = event.content.isMedia(),
    ).collectOverallState()
    // Galleries and attachment bundles are excluded, so a validation error on them never hides the
    // timestamp or switches to InvalidContent padding; for every other type, an error forces both.
    val eventHasInvalidMedia = event.content !is TimelineItemGalleryContent &&
        event.content !is TimelineItemAttachmentsContent &&
        contentValidationState.value.hasError()

    // Media without caption and stickers overlay the timestamp; an active live location of the own user hides it.
    val timestampPosition = when {
        eventHasInvalidMedia -> {
            TimestampPosition.Hidden
        }
        else -> when (event.content) {
            is TimelineItemImageContent -> if (event.content.showCaption) TimestampPosition.Aligned else TimestampPosition.Overlay
            is TimelineItemVideoContent -> if (event.content.showCaption) TimestampPosition.Aligned else TimestampPosition.Overlay
            is TimelineItemGalleryContent -> if (event.content.showCaption) TimestampPosition.Aligned else TimestampPosition.Overlay
            is TimelineItemAttachmentsContent -> if (event.content.showCaption) TimestampPosition.Aligned else TimestampPosition.Overlay
            is TimelineItemStickerContent -> TimestampPosition.Overlay
            is TimelineItemTextBasedContent -> when {
                // Emoji-only text puts the timestamp below the content; all other text-based
                // content uses the default position.
                event.content.isEmojiOnly() -> TimestampPosition.Below
                else -> TimestampPosition.Default
            }
            is TimelineItemLocationContent -> {
                // ensureActiveLiveLocation is applied before reading the mode. The timestamp is
                // hidden only when all three hold: live, active and the current user's own share.
                // Any other location event, including a stopped live share, gets an overlaid
                // timestamp.
                val locationMode = event.content.ensureActiveLiveLocation().mode
                if (locationMode is Mode.Live && locationMode.isActive && locationMode.isOwnUser) {
                    TimestampPosition.Hidden
                } else {
                    TimestampPosition.Overlay
                }
            }
            is TimelineItemPollContent -> TimestampPosition.Below
            else -> TimestampPosition.Default
        }
    }
    // Padding mirrors the timestamp rules: captioned media gets side padding like text,
    // uncaptioned media, stickers and locations get a 4dp clipped inset, attachments always count
    // as captioned, and every other type is Textual.
    val contentPadding = when {
        eventHasInvalidMedia -> {
            ContentPadding.InvalidContent
        }
        else -> when (event.content) {
            is TimelineItemImageContent -> if (event.content.showCaption) ContentPadding.CaptionedMedia else ContentPadding.Media
            is TimelineItemVideoContent -> if (event.content.showCaption) ContentPadding.CaptionedMedia else ContentPadding.Media
            is TimelineItemGalleryContent -> if (event.content.showCaption) ContentPadding.CaptionedMedia else ContentPadding.Media
            is TimelineItemAttachmentsContent -> ContentPadding.CaptionedMedia
            is TimelineItemStickerContent -> ContentPadding.Media
            is TimelineItemLocationContent -> ContentPadding.Media
            else -> ContentPadding.Textual
        }
    }

    // The thread decoration appears only outside a thread view, for events whose thread info is
    // ThreadResponse; inside a thread view it is never shown.
    val isThreadHeader = mode !is Timeline.Mode.Thread && event.threadInfo is TimelineItemThreadInfo.ThreadResponse

    val inReplyTo = event.inReplyTo
    // Only voice content lets ContentWithTimestamp shrink the content (canShrinkContent).
    val isVoice = event.content is TimelineItemVoiceContent
    // With a reactions row, a timestamp that neither overlays the content nor is hidden moves next to the reactions.
    val needsAbsoluteTimestamp = reactions != null &&
        timestampPosition != TimestampPosition.Overlay &&
        timestampPosition != TimestampPosition.Hidden
    // Example: text content with a reactions slot gives Default, so needsAbsoluteTimestamp is
    // true, the bubble draws no timestamp and the reactions row receives it instead. An
    // uncaptioned image keeps Overlay inside the bubble, and the reactions slot gets null.
    val bubbleTimestampPosition = if (needsAbsoluteTimestamp) TimestampPosition.Hidden else timestampPosition

    val replyPadding = when {
        // A reply preview above overlaid media gives the whole content-with-timestamp block an 8dp
        // inset on the sides and bottom; all other cases add nothing.
        inReplyTo != null && timestampPosition == TimestampPosition.Overlay -> {
            Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
        }
        else -> Modifier
    }
    // No reply / userinfo above → add space above the body.
    val topPadding = when {
        // The body gets 8dp top space only when neither a reply preview nor a sender header sits
        // above it. Media padding ignores this value and always uses a uniform 4dp.
        inReplyTo == null && !showSenderInformation -> 8.dp
        else -> 0.dp
    }
    val contentModifier = when (contentPadding) {
        // The bottom padding drops from 8dp to 4dp when the timestamp has moved to the reactions
        // row.
        ContentPadding.Textual -> Modifier.padding(
            start = 12.dp,
            top = topPadding,
            end = 12.dp,
            bottom = if (needsAbsoluteTimestamp) 4.dp else 8.dp,
        )
        ContentPadding.Media -> Modifier
            .padding(4.dp)
            .clip(
                RoundedCornerShape((LocalChatBubbleRadius.current - 4.dp).coerceAtLeast(0.dp)),
            )
        ContentPadding.CaptionedMedia -> Modifier.padding(
            start = 8.dp,
            top = topPadding,
            end = 8.dp,
            bottom = 8.dp,
        )
        // Invalid media gets only vertical padding, with no side inset.
        ContentPadding.InvalidContent -> Modifier.padding(
            top = topPadding,
            bottom = 8.dp,
        )
    }

    // The pieces are lambdas so that each layout branch below can place the same parts in a
    // different order without rebuilding them.
    val threadDecoration: @Composable () -> Unit = {
        if (isThreadHeader) {
            ThreadDecoration()
        }
    }
    // The bubble uses bubbleTimestampPosition rather than timestampPosition, so its own timestamp
    // is hidden whenever the reactions row carries one.
    val contentWithTimestamp: @Composable () -> Unit = {
        ContentWithTimestamp(
            timestampPosition = bubbleTimestampPosition,
            canShrinkContent = isVoice,
            timestamp = {
                TimelineEventTimestampView(
                    event = event,
                    eventSink = eventSink,
                    showReadReceipts = showReadReceipts,
                )
            },
            modifier = replyPadding,
        ) {
            // contentModifier wraps only the body, so the padding and media clip do not apply to
            // the separately passed timestamp slot.
            Box(modifier = contentModifier) {
                content()
            }
        }
    }

    @Composable
    fun ReactionsWithTimestamp() {
        // The reactions slot receives a timestamp lambda only when needsAbsoluteTimestamp is true.
        // Without a reactions slot, nothing is invoked at all.
        val timestamp: (@Composable () -> Unit)? = if (needsAbsoluteTimestamp) {
            {
                TimelineEventTimestampView(
                    event = event,
                    eventSink = eventSink,
                    showReadReceipts = showReadReceipts,
                )
            }
        } else {
            null
        }
        reactions?.invoke(timestamp)
    }

    // The reply preview receives isThreadHeader and the row's long-click handler, alongside the
    // protection state and event sink.
    val inReplyToContent: @Composable (InReplyToDetails) -> Unit = { inReplyToDetails ->
        InReplyToContent(
            inReplyTo = inReplyToDetails,
            hasThreadDecoration = isThreadHeader,
            timelineProtectionState = timelineProtectionState,
            eventSink = eventSink,
            onLongClick = onLongClick,
        )
    }

    @Composable
    fun SenderInformation() {
        // The sender header is drawn only when showSenderInformation is set;
        // TimelineItemEventRowContent sets it for other users' messages outside DMs.
        if (showSenderInformation) {
            MessageSenderInformation(
                event = event,
                onUserDataClick = onUserDataClick,
                onForwardedAuthorClick = onForwardedAuthorClick,
            )
        }
    }

    when {
        // Layouts are chosen by priority: a reply preview wins over a footer, and a footer wins
        // over reactions. In the reply branch, EqualWidthColumn spaces items 8dp apart, and the
        // sender header comes before the thread decoration, the reverse of the other branches.
        inReplyTo != null -> {
            EqualWidthColumn(spacing = 8.dp) {
                SenderInformation()
                threadDecoration()
                inReplyToContent(inReplyTo)
                contentWithTimestamp()
                ReactionsWithTimestamp()
                footer?.invoke()
            }
        }
        // With a footer but no reply, PostWithCommentsFooter gets the row modifier and draws the
        // footer apart from the content, while reactions stay inside the content part.
        footer != null -> {
            PostWithCommentsFooter(
                modifier = modifier,
                content = {
                    threadDecoration()
                    SenderInformation()
                    contentWithTimestamp()
                    ReactionsWithTimestamp()
                },
                footer = { footer() },
            )
        }
        // This is the path TimelineItemEventRowContent takes for events without a reply, since it
        // always passes a null footer and a non-null reactions slot.
        reactions != null -> {
            ContentWithReactionsColumn(
                content = {
                    threadDecoration()
                    SenderInformation()
                    contentWithTimestamp()
                },
                reactions = { ReactionsWithTimestamp() },
                modifier = modifier,
            )
        }
        else -> {
            // In the plain layout, 8dp separates the thread decoration from the message, but only
            // 2dp separates the sender header from the body.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                threadDecoration()
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    SenderInformation()
                    contentWithTimestamp()
                }
            }
        }
    }
}

/**
 * Provides a view configuration with a lowered touch slop to [content], so that
 * horizontal swipes start with little movement.
 */
@Composable
fun SwipeSensitivity(
    content: @Composable () -> Unit,
) {
    // The inherited configuration is captured so that every value except touchSlop delegates to
    // it.
    val base = LocalViewConfiguration.current
    CompositionLocalProvider(
        LocalViewConfiguration provides object : ViewConfiguration by base {
            // touchSlop is scaled to 1.5% of the inherited value and floored at 4 pixels. For
            // example, a base slop of 24px gives 0.36px, so 4px is used instead.
            override val touchSlop: Float
                get() = (base.touchSlop * 0.015f).coerceAtLeast(4f)
        },
    ) {
        content()
    }
}

@Composable
fun TgTimelineItemEventRow(
    event: TimelineItem.Event,
    timelineMode: Timeline.Mode,
    timelineRoomInfo: TimelineRoomInfo,
    timelineProtectionState: TimelineProtectionState,
    showReadReceipts: Boolean,
    inThread: Boolean,
    onContentClick: () -> Unit,
    onEventClick: (TimelineItem.Event) -> Unit,
    onLongClick: () -> Unit,
    onLinkClick: (Link) -> Unit,
    onReplyTo: (TimelineItem.Event) -> Unit,
    onClickSenderDetails: (TimelineItem.Event) -> Unit,
    onUserClick: (MatrixUser) -> Unit,
    onToggleReaction: (emojiKey: String, event: TimelineItem.Event) -> Unit,
    onReactionLongClick: (emojiKey: String, event: TimelineItem.Event) -> Unit,
    onMoreReactionsClick: (TimelineItem.Event) -> Unit,
    onReadReceiptsClick: (TimelineItem.Event) -> Unit,
    onSwipeToReply: () -> Unit,
    timelineEventSink: (TimelineEvents) -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // This scope is handed to SwipeableActionsBox.
    val coroutineScope = rememberCoroutineScope()
    // One interaction source is remembered per row and shared with the bubble across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val openStickerPack = LocalOpenStickerPack.current

    val stickerContent = event.content as? TimelineItemStickerContent
    // Stickers always open their pack, whoever sent them. For other users' messages, image,
    // gallery, attachment and video clicks are no-ops, and every other type uses onContentClick.
    // Own messages always use onContentClick.
    val onEventContentClick: () -> Unit = if (stickerContent != null) {
        { openStickerPack(event, stickerContent) }
    } else if (!event.isMine) {
        // This when has no else branch, so adding a content type forces a choice of its click
        // behaviour here.
        when (event.content) {
            is TimelineItemImageContent,
            is TimelineItemGalleryContent,
            is TimelineItemAttachmentsContent,
            is TimelineItemVideoContent,
            is TimelineItemStickerContent -> {
                {}
            }
            is TimelineItemAudioContent,
            is TimelineItemRtcNotificationContent,
            is TimelineItemEncryptedContent,
            is TimelineItemFileContent,
            TimelineItemLegacyCallInviteContent,
            is TimelineItemLocationContent,
            is TimelineItemPollContent,
            TimelineItemRedactedContent,
            is TimelineItemProfileChangeContent,
            is TimelineItemRoomMembershipContent,
            is TimelineItemStateEventContent,
            TimelineItemHistoryClearedContent,
            is TimelineItemEmoteContent,
            is TimelineItemNoticeContent,
            is TimelineItemTextContent,
            TimelineItemUnknownContent,
            is TimelineItemVoiceContent -> onContentClick
        }
    } else {
        onContentClick
    }

    // True for the thread root that mirrors a channel post with comments.
    val isChannelPostRoot = if (timelineMode is Timeline.Mode.Thread && event.eventId == timelineMode.threadRootId) {
        remember(event.id) {
            val originalJson = event.timelineItemDebugInfoProvider().originalJson
            originalJson != null && ChannelDiscussion.commentIdFromMirror(originalJson) != null
        }
    } else {
        false
    }
    // Marking the root as a channel makes TimelineItemEventRowContent treat it as not mine, so it
    // is start-aligned and shows sender info instead of read receipts.
    val roomInfo = if (isChannelPostRoot) timelineRoomInfo.copy(isChannel = true) else timelineRoomInfo

    // canReply reads the unadjusted room info. It gates both the swipe wrapper and the reply
    // accessibility action.
    val canReply = timelineRoomInfo.userHasPermissionToSendMessage && event.canBeRepliedTo
    val messageActionsLabel = stringResource(R.string.common_message_actions)
    val replyLabel = stringResource(R.string.action_reply)
    // rememberUpdatedState lets the remembered actions call the newest callbacks without
    // rebuilding the list; the list is rebuilt only when canReply or a label changes.
    val latestOnLongClick by rememberUpdatedState(onLongClick)
    val latestOnSwipeToReply by rememberUpdatedState(onSwipeToReply)
    val accessibilityActions = remember(canReply, messageActionsLabel, replyLabel) {
        buildList {
            add(
                CustomAccessibilityAction(messageActionsLabel) {
                    latestOnLongClick()
                    // Returning true reports the action as handled.
                    true
                },
            )
            if (canReply) {
                add(
                    CustomAccessibilityAction(replyLabel) {
                        latestOnSwipeToReply()
                        true
                    },
                )
            }
        }
    }

    // Builds a MatrixUser from the sender profile when it is Ready; any other profile state yields
    // the sender id with a null name, avatar and status.
    fun onUserDataClick() {
        val senderProfile = event.senderProfile
        onUserClick(
            if (senderProfile is ProfileDetails.Ready) {
                MatrixUser(event.senderId, senderProfile.displayName, senderProfile.avatarUrl, senderProfile.displayedStatus)
            } else {
                MatrixUser(event.senderId, null, null, null)
            },
        )
    }

    fun onSenderDetailsClick() {
        onClickSenderDetails(event)
    }

    fun onForwardedAuthorClick(message: ForwardedMessage) {
        // Channels are addressed by room id and everything else by user id; when that id is null,
        // the click does nothing. The id is URI-encoded into a link labelled with the message
        // name, or an empty label when the name is null.
        val id = if (message.isChannel) message.roomId else message.userId
        if (id != null) {
            onLinkClick(Link("https://matrix.to/#/${Uri.encode(id)}", message.name ?: ""))
        }
    }

    // The custom actions are attached to the whole row, so accessibility services reach message
    // actions and reply without swipe or long-press gestures.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics { customActions = accessibilityActions },
    ) {
        if (event.groupPosition.isNew()) {
            // Extra space before a new group of messages
            Spacer(modifier = Modifier.height(16.dp))
        } else {
            // Messages that continue a group are separated by only 2dp.
            Spacer(modifier = Modifier.height(2.dp))
        }

        // Swipe-to-reply is wired only when replying is allowed; otherwise the same content call
        // is made unwrapped, so both calls need the same arguments.
        if (canReply) {
            // The swipe state lives inside this branch, so it is forgotten when canReply turns
            // false.
            val swipeState = remember {
                SwipeableActionsState()
            }
            val swipeOffset = swipeState.offsetState.floatValue
            // The threshold is 40dp converted to pixels at the current density, and abs makes
            // either swipe direction count.
            val isPastSwipeThreshold = abs(swipeOffset) > 40.dp.toPx()
            SwipeSensitivity {
                SwipeableActionsBox(
                    state = swipeState,
                    swipeOffset = swipeOffset,
                    isSwipeThresholdReached = isPastSwipeThreshold,
                    coroutineScope = coroutineScope,
                    onStartSwiped = onSwipeToReply,
                ) {
                    TimelineItemEventRowContent(
                        event = event,
                        mode = timelineMode,
                        timelineProtectionState = timelineProtectionState,
                        timelineRoomInfo = roomInfo,
                        interactionSource = interactionSource,
                        onContentClick = onEventContentClick,
                        onLongClick = onLongClick,
                        onUserDataClick = ::onUserDataClick,
                        onSenderDetailsClick = ::onSenderDetailsClick,
                        onForwardedAuthorClick = ::onForwardedAuthorClick,
                        onReactionClick = { emojiKey -> onToggleReaction(emojiKey, event) },
                        onReactionLongClick = { emojiKey -> onReactionLongClick(emojiKey, event) },
                        onMoreReactionsClick = { onMoreReactionsClick(event) },
                        eventSink = timelineEventSink,
                        content = content,
                    )
                }
            }
        } else {
            TimelineItemEventRowContent(
                event = event,
                mode = timelineMode,
                timelineProtectionState = timelineProtectionState,
                timelineRoomInfo = roomInfo,
                interactionSource = interactionSource,
                onContentClick = onEventContentClick,
                onLongClick = onLongClick,
                onUserDataClick = ::onUserDataClick,
                onSenderDetailsClick = ::onSenderDetailsClick,
                onForwardedAuthorClick = ::onForwardedAuthorClick,
                onReactionClick = { emojiKey -> onToggleReaction(emojiKey, event) },
                onReactionLongClick = { emojiKey -> onReactionLongClick(emojiKey, event) },
                onMoreReactionsClick = { onMoreReactionsClick(event) },
                eventSink = timelineEventSink,
                content = content,
            )
        }

        if (isChannelPostRoot) {
            // The divider is drawn only below the mirrored channel post root.
            ChannelCommentsDivider()
        }
    }
}

@Composable
fun TimelineItemEventRowContent(
    event: TimelineItem.Event,
    mode: Timeline.Mode,
    timelineProtectionState: TimelineProtectionState,
    timelineRoomInfo: TimelineRoomInfo,
    interactionSource: MutableInteractionSource,
    onContentClick: () -> Unit,
    onLongClick: () -> Unit,
    onUserDataClick: () -> Unit,
    onSenderDetailsClick: () -> Unit,
    onForwardedAuthorClick: (ForwardedMessage) -> Unit,
    onReactionClick: (emojiKey: String) -> Unit,
    onReactionLongClick: (emojiKey: String) -> Unit,
    onMoreReactionsClick: (TimelineItem.Event) -> Unit,
    eventSink: (TimelineEvents) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The anchor is read from composition so that the message actions can find this bubble's layer
    // by event id.
    val messageActionsAnchor = LocalMessageActionsAnchor.current
    val eventId = event.id
    val graphicsLayer = rememberGraphicsLayer()
    // Lets the message actions show a snapshot of this bubble
    DisposableEffect(messageActionsAnchor, eventId, graphicsLayer) {
        // The pair is keyed by anchor, event id and layer; when any of these changes, or the row
        // leaves composition, the old pair is unregistered before a new one is registered.
        messageActionsAnchor.register(eventId, graphicsLayer)
        onDispose {
            messageActionsAnchor.unregister(eventId, graphicsLayer)
        }
    }
    // In channels nothing counts as mine, so own posts render start-aligned, with sender info and
    // no read receipts.
    val isMine = event.isMine && !timelineRoomInfo.isChannel
    ConstraintLayout(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
    ) {
        val (avatar, bubble) = createRefs()
        // The avatar is drawn for other users' messages except in DMs, and its bottom is aligned
        // to the bubble's bottom.
        if (!isMine && !timelineRoomInfo.isDm) {
            MessageSenderAvatar(
                event = event,
                onClick = onSenderDetailsClick,
                modifier = Modifier.constrainAs(avatar) {
                    start.linkTo(parent.start)
                    bottom.linkTo(bubble.bottom)
                },
            )
        }
        MessageEventBubble(
            isMine = isMine,
            interactionSource = interactionSource,
            onClick = onContentClick,
            onLongClick = onLongClick,
            modifier = Modifier
                .constrainAs(bubble) {
                    top.linkTo(parent.top)
                    if (isMine) {
                        end.linkTo(parent.end)
                    } else {
                        // Incoming bubbles keep the fixed offset even when no avatar is drawn, as
                        // in DMs.
                        start.linkTo(parent.start, margin = BUBBLE_INCOMING_OFFSET)
                    }
                }
                .drawWithContent {
                    // Each draw pass records the bubble into graphicsLayer and then draws that
                    // layer, so the on-screen bubble and the snapshot the anchor can show come
                    // from the same recording.
                    graphicsLayer.record { this@drawWithContent.drawContent() }
                    drawLayer(graphicsLayer)
                },
        ) {
            MessageEventBubbleContent(
                event = event,
                mode = mode,
                timelineProtectionState = timelineProtectionState,
                onContentClick = onContentClick,
                onLongClick = onLongClick,
                eventSink = eventSink,
                showReadReceipts = isMine,
                showSenderInformation = !isMine && !timelineRoomInfo.isDm,
                onUserDataClick = onUserDataClick,
                onForwardedAuthorClick = onForwardedAuthorClick,
                footer = null,
                reactions = { timestamp ->
                    TimelineItemReactionsView(
                        event = event,
                        onReactionClick = onReactionClick,
                        onReactionLongClick = onReactionLongClick,
                        onMoreReactionsClick = onMoreReactionsClick,
                        timestamp = timestamp,
                    )
                },
                content = content,
            )
        }
    }
}

/**
 * Adds a 40% black rounded 8dp background followed by 5dp horizontal and 2dp vertical padding;
 * because the background comes first, it also covers the padded area.
 */
fun Modifier.mediaPill(): Modifier = this
    .background(
        color = Color.Black.copy(alpha = 0.4f),
        shape = RoundedCornerShape(8.dp),
    )
    .padding(horizontal = 5.dp, vertical = 2.dp)
