/*
 * Bundles many small UI callbacks into one zero-argument function object. The constructor stores a
 * target, an argument and a classId, and each invoke picks a branch by classId, casts target and
 * argument to the types that branch expects, and runs it. Most branches forward an event to a
 * state's eventSink or pass a value from argument to a callback, and return Unit. A few compute a
 * value instead: a Boolean, a timeline item, a Duration, an index or a rebuilt reaction summary.
 * The caller must pair each classId with objects of the types its branch casts to.
 */
@file:Suppress("UNCHECKED_CAST")

package io.element.android.features.messages.impl

import android.net.ConnectivityManager
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOwner
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerEvent
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerState
import io.element.android.features.messages.impl.actionlist.ActionListEvent
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.attachments.tgattach.AttachTab
import io.element.android.features.messages.impl.attachments.tgattach.GalleryMedia
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachAction
import io.element.android.features.messages.impl.attachments.tgattach.toggle
import io.element.android.features.messages.impl.messagecomposer.MessageComposerEvent
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.preview.ChatPreviewPresenter
import io.element.android.features.messages.impl.report.ReportMessageEvent
import io.element.android.features.messages.impl.report.ReportMessageState
import io.element.android.features.messages.impl.threads.list.ThreadListRowItem
import io.element.android.features.messages.impl.timeline.JumpToUnreadState
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.components.MessageShieldData
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionEvent
import io.element.android.features.messages.impl.timeline.components.event.CircleDurationLabel
import io.element.android.features.messages.impl.timeline.components.event.GalleryCell
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.event.RtcNotificationState
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemDaySeparatorModel
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionEvent
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.poll.api.pollcontent.PollAnswerItem
import io.element.android.features.poll.impl.history.model.PollHistoryFilter
import io.element.android.features.preferences.impl.about.ElementLegal
import io.element.android.features.preferences.impl.account.TgAccountEmailEvent
import io.element.android.features.preferences.impl.account.TgAccountEmailState
import io.element.android.features.preferences.impl.account.TgHistoryProtectionEvent
import io.element.android.features.preferences.impl.account.TgHistoryProtectionState
import io.element.android.features.roomcall.api.RoomCallState
import io.element.android.features.space.impl.root.SpacePresenterLaunchBlock
import io.element.android.libraries.linkpreview.api.LinkPreview
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.ThreadId
import io.element.android.libraries.matrix.api.notification.CallIntent
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.tombstone.PredecessorRoom
import io.element.android.libraries.matrix.api.room.tombstone.SuccessorRoom
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.textcomposer.mentions.ResolvedSuggestion
import io.element.android.libraries.voicerecorder.api.VoiceRecorderState
import io.element.android.wysiwyg.link.Link
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * target and argument are untyped so one class can serve every branch. classId alone decides how
 * they are read, and any value outside 0 to 28 falls to the final else branch.
 */
class TgMessagesViewKtExternalSyntheticLambda25(
    val target: Any?,
    val argument: Any?,
    val classId: Int,
) : () -> Any? {
    /**
     * The result is Unit for action branches and a real value for the computing ones, so callers
     * must know which classId they built to use the return value.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val messageActionsAnchor = target as MessageActionsAnchor
                val state = argument as MessagesState
                // Dropping the anchored bubble bounds before clearing the action list leaves no
                // stale anchor for the next menu; the custom reaction sheet is dismissed in the
                // same step so both overlays close together.
                messageActionsAnchor.bubbleBounds = null
                state.actionListState.eventSink(ActionListEvent.Clear)
                state.customReactionState.eventSink(CustomReactionEvent.DismissCustomReactionSheet)
                Unit
            }
            1 -> {
                val onRoomSelected = target as (RoomId) -> Unit
                onRoomSelected((argument as SuccessorRoom).roomId)
                Unit
            }
            2 -> {
                val function1 = target as (TimelineItemAction) -> Unit
                function1(argument as TimelineItemAction)
                Unit
            }
            3 -> {
                val attachTab = target as AttachTab
                val onAttachAction = argument as (TgAttachAction) -> Unit
                val action = attachTab.action
                // A tab with no action is a no-op rather than an error.
                if (action != null) {
                    onAttachAction(action)
                }
                Unit
            }
            4 -> {
                val media = target as GalleryMedia
                toggle(argument as List<GalleryMedia>, media)
                Unit
            }
            5 -> {
                (target as VoiceMessageComposerState).eventSink(VoiceMessageComposerEvent.SendVoiceMessage)
                (argument as MessageComposerState).eventSink(MessageComposerEvent.CloseSpecialMode)
                Unit
            }
            6 -> {
                val onSuggestionClicked = target as (ResolvedSuggestion) -> Unit
                onSuggestionClicked(argument as ResolvedSuggestion)
                Unit
            }
            7 -> {
                (target as CoroutineScope).launch(
                    block = SpacePresenterLaunchBlock(argument as ChatPreviewPresenter, null, 6) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            8 -> {
                val focusOwner = target as FocusOwner
                val state2 = argument as ReportMessageState
                // Passing true forces focus to be cleared before the report is sent.
                focusOwner.clearFocus(true)
                state2.eventSink(ReportMessageEvent.Report)
                Unit
            }
            9 -> {
                val it = target as LazyListState
                val updatedVisibleItemIndex = argument as State<*>
                (it.isScrollInProgress || it.layoutInfo.totalItemsCount == 0) &&
                    (updatedVisibleItemIndex.value as Number).toInt() >= it.layoutInfo.totalItemsCount - 1
            }
            10 -> {
                val onThreadClicked = target as (ThreadId) -> Unit
                onThreadClicked((argument as ThreadListRowItem).item.threadId)
                Unit
            }
            11 -> {
                val jumpToUnreadState = target as JumpToUnreadState
                val lazyListState = argument as LazyListState
                // Decides whether a jump-to-unread control is needed. Hidden never needs it,
                // OutOfWindow always does, and InWindow needs it only when the unread item lies
                // past the last visible row.
                when (jumpToUnreadState) {
                    JumpToUnreadState.Hidden -> false
                    is JumpToUnreadState.OutOfWindow -> true
                    is JumpToUnreadState.InWindow -> {
                        val lazyListItemInfo = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
                        // With the last visible index at 20, an unread index of 25 gives true and
                        // 18 gives false; with no visible items the result is false.
                        lazyListItemInfo != null && jumpToUnreadState.index > lazyListItemInfo.index
                    }
                }
            }
            12 -> {
                val onCancelClicked = target as (Boolean) -> Unit
                onCancelClicked((argument as RtcNotificationState.Active).callIntent == CallIntent.AUDIO)
                Unit
            }
            13 -> {
                val onShowCallClicked = target as (Boolean) -> Unit
                onShowCallClicked((argument as RoomCallState.OnGoing).isAudioCall)
                Unit
            }
            14 -> {
                val it2 = target as LazyListState
                val fullItems = argument as MutableState<*>
                // Finds the timeline item to anchor on near the bottom of the viewport, or null
                // when nothing is visible or no matching item is found.
                val visibleItem = it2.layoutInfo.visibleItemsInfo.lastOrNull()
                if (visibleItem != null) {
                    // Walk back from the last visible item to the nearest event or day separator
                    for (index in visibleItem.index downTo 0) {
                        // Indices missing from the full list are skipped instead of stopping the
                        // walk.
                        val timelineItem = (fullItems.value as ImmutableList<TimelineItem>).getOrNull(index) ?: continue
                        when (timelineItem) {
                            is TimelineItem.Event -> return timelineItem
                            is TimelineItem.Virtual -> if (timelineItem.model is TimelineItemDaySeparatorModel) return timelineItem
                            is TimelineItem.GroupedEvents -> return timelineItem.events.firstOrNull()
                        }
                    }
                }
                null
            }
            15 -> {
                val eventSink = target as (TimelineEvent) -> Unit
                val message = argument as MessageShieldData
                eventSink(TimelineEvent.ShowShieldDialog(message))
                Unit
            }
            16 -> {
                val circleDurationLabel = target as CircleDurationLabel
                val str = argument as String
                // The label is updated in place and nothing is returned.
                circleDurationLabel.text = str
                Unit
            }
            17 -> {
                val onShowMediaPreview = target as (Int) -> Unit
                onShowMediaPreview((argument as ArrayList<GalleryCell>)[0].index)
                Unit
            }
            18 -> {
                (target as TimelineProtectionState).eventSink(TimelineProtectionEvent.ShowContent(argument as String))
                Unit
            }
            19 -> {
                val onLinkClicked = target as (Link) -> Unit
                val linkPreview = argument as LinkPreview
                val str2 = linkPreview.url
                // The preview's URL is used as both values of the Link.
                onLinkClicked(Link(str2, str2))
                Unit
            }
            20 -> {
                val summary = target as ReactionSummaryState.Summary?
                val roomMembers = argument as ImmutableList<RoomMember>
                // A missing summary yields null instead of an empty summary.
                if (summary == null) {
                    return null
                }
                // Rebuilds each reaction's senders with user details taken from the room members.
                // Each sender is matched by userId with a linear search over roomMembers. A sender
                // with no matching member still gets a MatrixUser, with null display name and
                // avatar.
                val reactions = summary.reactions.map { aggregatedReaction ->
                    val senders = aggregatedReaction.senders.map { aggregatedReactionSender ->
                        val roomMember = roomMembers.firstOrNull { it.userId == aggregatedReactionSender.senderId }
                        aggregatedReactionSender.copy(
                            user = MatrixUser(
                                aggregatedReactionSender.senderId,
                                roomMember?.displayName,
                                roomMember?.avatarUrl,
                            )
                        )
                    }
                    aggregatedReaction.copy(senders = senders.toImmutableList())
                }
                // The selected key and event id are carried over unchanged, so only the sender
                // data differs from the input.
                ReactionSummaryState.Summary(summary.selectedKey, summary.selectedEventId, reactions.toImmutableList())
            }
            21 -> {
                val summary2 = target as ReactionSummaryState.Summary
                val mutableState = argument as MutableState<String>
                // Yields -1 when no reaction key equals the remembered value.
                summary2.reactions.indexOfFirst { it.key == mutableState.value }
            }
            22 -> {
                val onRoomSelected2 = target as (RoomId) -> Unit
                onRoomSelected2((argument as PredecessorRoom).roomId)
                Unit
            }
            23 -> {
                val state3 = target as VoiceMessageComposerPlayer.State
                val recorderState = argument as VoiceRecorderState
                // While playback is stopped, a finished recording shows its full length and any
                // other recorder state shows zero. During playback the current position in
                // milliseconds is shown, so 1500 becomes 1.5 seconds.
                if (state3.playState == VoiceMessageComposerPlayer.PlayState.Stopped) {
                    if (recorderState is VoiceRecorderState.Finished) {
                        recorderState.duration
                    } else {
                        0.toDuration(DurationUnit.MILLISECONDS)
                    }
                } else {
                    state3.currentPosition.toDuration(DurationUnit.MILLISECONDS)
                }
            }
            24 -> {
                val defaultNetworkMonitor = target as DefaultNetworkMonitor
                val callback = argument as ConnectivityManager.NetworkCallback
                Timber.d("Unsubscribe")
                // Unregisters the given callback so the monitor stops getting connectivity updates
                // through it.
                defaultNetworkMonitor.connectivityManager.unregisterNetworkCallback(callback)
                Unit
            }
            25 -> {
                val onAnswerClicked = target as (Any?) -> Unit
                onAnswerClicked((argument as PollAnswerItem).answer)
                Unit
            }
            26 -> {
                val onFilterClicked = target as (PollHistoryFilter) -> Unit
                onFilterClicked(argument as PollHistoryFilter)
                Unit
            }
            27 -> {
                val linkOpener = target as (ElementLegal.Copyright) -> Unit
                linkOpener(argument as ElementLegal.Copyright)
                Unit
            }
            28 -> {
                val state4 = target as TgAccountEmailState
                val onBack = argument as () -> Unit
                // In the code step, back is handled inside the email flow by the state. In any
                // other step the outer onBack callback leaves the screen.
                if (state4.step == TgAccountEmailState.Step.Code) {
                    state4.eventSink(TgAccountEmailEvent.Back)
                } else {
                    onBack()
                }
                Unit
            }
            else -> {
                (target as TgHistoryProtectionState).eventSink(
                    TgHistoryProtectionEvent.SetServerRecovery(!(argument as TgHistoryProtectionState.Status).serverRecovery)
                )
                Unit
            }
        }
    }
}
