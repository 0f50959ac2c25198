/*
 * Lays out one timeline event row inside a ConstraintLayout: an optional sender avatar, the
 * message bubble, an optional standalone comments chip and an optional row of reactions below the
 * bubble. ConstraintLayout calls this class as its content lambda with a Composer. Each call first
 * checks whether it may skip. If it runs, it marks the content as recomposed, resets the scope and
 * creates the references. Derived values such as bubble colors, the channel comment reference, the
 * positioning callback and the constraint blocks are cached in the composer's remembered slots and
 * rebuilt only when their inputs change. Each optional element sits in its own replace group, and
 * the other branch emits an empty group, so the slot layout has the same shape either way.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.work.Data
import coil3.network.okhttp.internal.`CallsKt$await$2$1`
import dev.chrisbanes.haze.`RenderScriptBlurEffect$updateSurface$2$4`
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import io.element.android.features.messages.impl.pinned.list.`PinnedMessagesListViewKt$PinnedMessagesListLoaded$5$1$3$11$1$1`
import io.element.android.features.messages.impl.timeline.TimelineEvents
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.bubble.BubbleState
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemAttachmentsContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemAudioContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemFileContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemGalleryContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemImageContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStickerContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextBasedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.androidutils.ui.`ViewKt$awaitWindowFocus$2$1`
import io.element.android.libraries.channelcomments.ChannelDiscussion
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.ui.media.contentvalidation.ContentValidationValue
import io.element.android.libraries.matrix.ui.media.contentvalidation.rememberEventContentValidationState_Brstyw8
import kotlin.Pair
import kotlin.collections.collectOverallState

/**
 * Holds the row's inputs as constructor state so ConstraintLayout can call invoke again on every
 * recomposition. The reaction, click and forwarding handlers and the event content view are handed
 * on to the bubble content, the chip and the reactions view.
 */
class TgTimelineItemEventRowKtTimelineItemEventRowContentConstraintLayoutLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    // Supplied by ConstraintLayout; the content does not use it.
    onHelpersChanged: () -> Unit,
    private val event: TimelineItem.Event,
    private val timelineRoomInfo: TimelineRoomInfo,
    private val onUserDataClick: () -> Unit,
    private val isMineLayout: Boolean,
    private val messageActionsAnchor: MessageActionsAnchor?,
    private val eventKey: String?,
    private val bubbleLayer: GraphicsLayer,
    private val interactionSource: MutableInteractionSource,
    private val onContentClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val eventSink: (TimelineEvents) -> Unit,
    private val onReactionClick: (String) -> Unit,
    private val onReactionLongClick: (String) -> Unit,
    private val onMoreReactionsClick: (TimelineItem.Event) -> Unit,
    private val timelineMode: Timeline.Mode,
    private val timelineProtectionState: TimelineProtectionState,
    private val inReplyToClick: () -> Unit,
    private val onForwardedAuthorClick: (String) -> Unit,
    private val eventContentView: ComposableLambda,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, skipping: Int) {
        // Both flags are read up front because they decide three things: whether the avatar shows,
        // whether comments apply, and the start padding of the reactions row.
        val isChannel = timelineRoomInfo.isChannel
        val isDm = timelineRoomInfo.isDm
        // Returns early only when the caller's flags report no changed inputs and the composer
        // currently allows skipping; the group then keeps what it drew last time.
        if ((skipping and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Lets ConstraintLayout know that its content was recomposed.
        contentTracker.value = Unit
        // The scope is reset before createRefs so that each pass starts a new set of constraint
        // tasks and hands out its references from the beginning again.
        scope.reset()
        composer.startReplaceGroup(-1416102781)
        // bubbleRef is the anchor that the avatar, comments chip and reactions constraints are all
        // built against.
        val (avatarRef, bubbleRef, reactionsRef, spareRef, commentsChipRef) = scope.createRefs()
        val showSenderAvatar = event.showSenderAvatar
        val reactionsState = event.reactionsState
        val reactions = reactionsState.reactions
        val eventId = event.eventId
        val content = event.content
        // The avatar is drawn only in group rooms. For a DM or channel, or when the event hides
        // the avatar, an empty group is emitted instead so both branches occupy one group.
        if (showSenderAvatar && !isDm && !isChannel) {
            composer.startReplaceGroup(-1415898957)
            val senderAvatar = event.senderAvatar
            // The avatar constraint block depends only on bubbleRef, so it is rebuilt only when
            // that reference changes or when nothing has been remembered yet.
            val changed = composer.changed(bubbleRef)
            var avatarConstraints = composer.rememberedValue()
            if (changed || avatarConstraints == Composer.Empty) {
                avatarConstraints = `CallsKt$await$2$1`(10, bubbleRef)
                composer.updateRememberedValue(avatarConstraints)
            }
            val avatarModifier = with(scope) {
                Modifier.constrainAs(avatarRef, avatarConstraints as ConstrainScope.() -> Unit)
            }.zIndex(1.0f)
            CallMenuItemKt.MessageSenderAvatar(senderAvatar, onUserDataClick, avatarModifier, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1415528972)
            composer.endReplaceGroup()
        }
        // Turns the remembered validation state for this event id into one observed value, so a
        // change in validation recomposes the row.
        val validationState = collectOverallState(
            rememberEventContentValidationState_Brstyw8(0, composer, eventId, content.isMedia()),
            composer,
            0,
        )
        val isGallery = content is TimelineItemGalleryContent
        // Gallery and attachments content never count as errored here. Any other content needs
        // both a reported error and media content. For example, a failed image sets the flag, but
        // a text message never does.
        val hasValidationError = !isGallery && content !is TimelineItemAttachmentsContent &&
            (validationState.value as ContentValidationValue).hasError() && content.isMedia()
        val colors = ElementTheme.getColors(composer)
        val isLight = colors.isLight
        val type = content.type
        // Colors are keyed on theme lightness, the error flag and the content type. For example,
        // switching to the dark theme flips isLight, so the pair is rebuilt from the new palette;
        // otherwise the remembered pair is reused.
        val colorsChanged = composer.changed(isLight) or composer.changed(hasValidationError)
        val bubbleColorsChanged = composer.changed(type) or colorsChanged
        var rememberedColors = composer.rememberedValue()
        // Stays null unless the comments footer is built below; it is passed to the bubble content
        // lambda either way.
        var commentsFooter: ComposableLambda? = null
        if (bubbleColorsChanged || rememberedColors == Composer.Empty) {
            // Media that failed validation gets a critical background and border.
            rememberedColors = Pair(
                if (hasValidationError) colors.bgCriticalSubtle else null,
                if (hasValidationError) colors.borderCriticalSubtle else null,
            )
            composer.updateRememberedValue(rememberedColors)
        }
        // The first element is the background and the second is the border. Both are null whenever
        // there is no validation error.
        val bubbleColors = rememberedColors as Pair<Color?, Color?>
        val bubbleBackground = bubbleColors.first
        val bubbleBorder = bubbleColors.second
        val channelDiscussionRoomId = timelineRoomInfo.channelDiscussionRoomId
        // The comment reference is parsed from the event's original JSON only for channels, and
        // only when the event id or the channel flag changes, so the JSON is not read again on
        // every recomposition.
        val commentRefChanged = composer.changed(event.id) or composer.changed(isChannel)
        var rememberedCommentRef = composer.rememberedValue()
        if (commentRefChanged || rememberedCommentRef == Composer.Empty) {
            val originalJson = if (isChannel) event.timelineItemDebugInfoProvider.invoke().originalJson else null
            rememberedCommentRef = if (originalJson != null) {
                ChannelDiscussion.commentRefFromPost(originalJson)
            } else {
                null
            }
            composer.updateRememberedValue(rememberedCommentRef)
        }
        // A non-null pair means the post carries a comment reference. Its second element becomes
        // the comment root id below.
        val commentRef = rememberedCommentRef as Pair<*, *>?
        val hasCommentRef = commentRef != null
        val isCommentableContent = content is TimelineItemImageContent || content is TimelineItemVideoContent ||
            content is TimelineItemAudioContent || content is TimelineItemVoiceContent ||
            content is TimelineItemFileContent || isGallery || content is TimelineItemStickerContent ||
            content is TimelineItemTextBasedContent
        // Comments apply in channels only. They show when the post has a comment reference, or
        // when it has commentable content and the channel has a discussion room. For example, a
        // text post with no reference in a channel without a discussion room gets no footer.
        val showComments = isChannel && (hasCommentRef || isCommentableContent && channelDiscussionRoomId != null)
        // Comments are counted against the referenced post, or against this event otherwise.
        val commentRootId = commentRef?.second as String? ?: eventId?.value
        // The count is null when neither id exists or when the counts map has no entry for the
        // root id.
        val commentCount = if (commentRootId != null) timelineRoomInfo.channelCommentCounts[commentRootId] else null
        if (showComments) {
            composer.startReplaceGroup(-1412518686)
            // The footer is not drawn here; it is remembered as a composable lambda and handed to
            // the bubble content.
            commentsFooter = rememberComposableLambda(
                135119996,
                true,
                TgTimelineItemEventRowKtTimelineItemEventRowContentCommentsFooterLambda(commentCount, eventSink, event),
                composer,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1412371560)
            composer.endReplaceGroup()
        }
        // Reactions go inside the bubble only when there are some and the content has a bubble.
        // Bubbleless content with reactions uses the separate reactions row further down.
        val showReactionsInBubble = !reactions.isEmpty() && !Data.isBubbleless(content)
        val groupPosition = event.groupPosition
        val bubbleState = BubbleState(groupPosition, isMineLayout, timelineRoomInfo)
        val anchor = messageActionsAnchor
        // The positioning callback captures the actions anchor and the event key, so it is rebuilt
        // when either changes. The anchor is compared by instance.
        val anchorChanged = composer.changedInstance(anchor) or composer.changed(eventKey)
        var onPositioned = composer.rememberedValue()
        if (anchorChanged || onPositioned == Composer.Empty) {
            onPositioned = `ViewKt$awaitWindowFocus$2$1`(anchor, eventKey, 6)
            composer.updateRememberedValue(onPositioned)
        }
        var layerModifier: Modifier = Modifier
        val positionModifier = Modifier.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
        // Drawing into the bubble graphics layer is added only when an actions anchor exists.
        // Otherwise layerModifier stays the empty Modifier and only the positioning callback
        // applies.
        if (anchor != null) {
            composer.startReplaceGroup(-1411715321)
            val layer = bubbleLayer
            val layerChanged = composer.changedInstance(layer)
            var drawIntoLayer = composer.rememberedValue()
            if (layerChanged || drawIntoLayer == Composer.Empty) {
                drawIntoLayer = `RenderScriptBlurEffect$updateSurface$2$4`(layer, 1)
                composer.updateRememberedValue(drawIntoLayer)
            }
            layerModifier = Modifier.drawWithContent(drawIntoLayer as ContentDrawScope.() -> Unit)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1411479876)
            composer.endReplaceGroup()
        }
        // The positioning callback comes first in the chain and the layer drawing follows; the
        // bubble constraints are then applied on top of this combined modifier.
        val anchoredModifier = positionModifier.then(layerModifier)
        // Bubble placement depends on which side the row is laid out on and on the room info
        // instance, so only those two inputs trigger a rebuild.
        val bubbleConstraintsChanged = composer.changed(isMineLayout) or composer.changedInstance(timelineRoomInfo)
        var bubbleConstraints = composer.rememberedValue()
        if (bubbleConstraintsChanged || bubbleConstraints == Composer.Empty) {
            bubbleConstraints = TgTimelineItemEventRowKtTimelineItemEventRowContentBubbleLambda(isMineLayout, timelineRoomInfo)
            composer.updateRememberedValue(bubbleConstraints)
        }
        val bubbleModifier = with(scope) {
            anchoredModifier.constrainAs(bubbleRef, bubbleConstraints as ConstrainScope.() -> Unit)
        }
        // hasBubble is the inverse of the bubbleless check already used for showReactionsInBubble.
        val hasBubble = !Data.isBubbleless(content)
        // The bubble body is a remembered composable lambda. It carries the comments footer, the
        // in-bubble reactions flag and the handlers, and it is passed to TgMessageEventBubble as
        // its content.
        val bubbleContent = rememberComposableLambda(
            -1432791028,
            true,
            TgTimelineItemEventRowKtTimelineItemEventRowContentBubbleContentLambda(
                event,
                timelineRoomInfo,
                commentsFooter,
                showReactionsInBubble,
                timelineMode,
                timelineProtectionState,
                onLongClick,
                inReplyToClick,
                eventSink,
                onUserDataClick,
                onForwardedAuthorClick,
                eventContentView,
                isMineLayout,
                onReactionClick,
                onReactionLongClick,
            ),
            composer,
        )
        TgMessageEventBubbleKt.TgMessageEventBubble_A3QGCfc(
            bubbleState,
            interactionSource,
            onContentClick,
            onLongClick,
            bubbleModifier,
            bubbleBackground,
            bubbleBorder,
            hasBubble,
            bubbleContent,
            composer,
            100663296,
            0,
        )
        composer.startReplaceGroup(-1407456076)
        composer.endReplaceGroup()
        // Bubbleless content has no bubble to hold a footer, so in a channel with a discussion
        // room a standalone comments chip is constrained against the bubble reference instead.
        if (Data.isBubbleless(content) && isChannel && channelDiscussionRoomId != null) {
            composer.startReplaceGroup(-1407021859)
            val commentsClickChanged = composer.changed(eventSink) or composer.changed(event)
            var onCommentsClick = composer.rememberedValue()
            if (commentsClickChanged || onCommentsClick == Composer.Empty) {
                // The click handler captures the event and eventSink, so it is rebuilt whenever
                // either one changes.
                onCommentsClick = `PinnedMessagesListViewKt$PinnedMessagesListLoaded$5$1$3$11$1$1`(2, event, eventSink)
                composer.updateRememberedValue(onCommentsClick)
            }
            val chipConstraintsChanged = composer.changed(bubbleRef) or composer.changed(isMineLayout)
            var chipConstraints = composer.rememberedValue()
            if (chipConstraintsChanged || chipConstraints == Composer.Empty) {
                // This uses the same constraint class as the reactions row, built from bubbleRef
                // and the layout side; only the trailing argument differs.
                chipConstraints = TgTimelineItemEventRowKtTimelineItemEventRowContentBubbleLambda(bubbleRef, isMineLayout, 0)
                composer.updateRememberedValue(chipConstraints)
            }
            CallMenuItemKt.StandaloneChannelCommentsChip(
                commentCount,
                onCommentsClick as () -> Unit,
                with(scope) {
                    Modifier.constrainAs(commentsChipRef, chipConstraints as ConstrainScope.() -> Unit)
                }.zIndex(1.0f),
                composer,
                0,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1406415468)
            composer.endReplaceGroup()
        }
        // This branch runs exactly when reactions exist but were not placed in the bubble, so
        // reactions are never shown in both places.
        if (!reactions.isEmpty() && !showReactionsInBubble) {
            composer.startReplaceGroup(-1406165391)
            val userHasPermissionToSendReaction = timelineRoomInfo.userHasPermissionToSendReaction
            val reactionsConstraintsChanged = composer.changed(bubbleRef) or composer.changed(isMineLayout)
            var reactionsConstraints = composer.rememberedValue()
            if (reactionsConstraintsChanged || reactionsConstraints == Composer.Empty) {
                reactionsConstraints = TgTimelineItemEventRowKtTimelineItemEventRowContentBubbleLambda(bubbleRef, isMineLayout, 1)
                composer.updateRememberedValue(reactionsConstraints)
            }
            // Incoming bubbles in group rooms are shifted to leave room for the sender avatar.
            val reactionsModifier = with(scope) {
                Modifier.constrainAs(reactionsRef, reactionsConstraints as ConstrainScope.() -> Unit)
            }
                .zIndex(1.0f)
                .padding(
                    start = if (!isMineLayout && !isDm && !isChannel) {
                        // For example, an incoming message in a group room gets a start padding of
                        // 22.dp plus BUBBLE_INCOMING_OFFSET, while an outgoing message, or any row
                        // in a DM or channel, gets 22.dp.
                        22.dp + TgTimelineItemEventRowKt.BUBBLE_INCOMING_OFFSET
                    } else {
                        22.dp
                    },
                    end = 16.dp,
                )
            // The handler binds the current event to onMoreReactionsClick and is rebuilt when
            // either the callback or the event changes.
            val moreReactionsChanged = composer.changed(onMoreReactionsClick) or composer.changed(event)
            var onMoreReactions = composer.rememberedValue()
            if (moreReactionsChanged || onMoreReactions == Composer.Empty) {
                onMoreReactions = `PinnedMessagesListViewKt$PinnedMessagesListLoaded$5$1$3$11$1$1`(1, event, onMoreReactionsClick)
                composer.updateRememberedValue(onMoreReactions)
            }
            CallMenuItemKt.TimelineItemReactionsView(
                reactionsState,
                isMineLayout,
                userHasPermissionToSendReaction,
                onReactionClick,
                onReactionLongClick,
                onMoreReactions as () -> Unit,
                reactionsModifier,
                false,
                composer,
                12582912,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1404922508)
            composer.endReplaceGroup()
        }
        // Closes the group opened right after reset, so every branch above must balance its own
        // start and end calls.
        composer.endReplaceGroup()
    }
}
