package io.element.android.features.home.impl.components

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.unit.IntOffsetKt
import androidx.tracing.Trace
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.features.home.impl.roomlist.RoomListContentState.Rooms
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.libraries.matrix.api.core.RoomId
import ru.mangokokos.larpgram.R

/**
 * Content for each room row of the lazy list. ROOM summaries get swipe and sticky actions, and
 * other display types render the bare row.
 */
class RoomListContentViewRoomsViewListItems(
    val items: List<RoomListRoomSummary>,
    val eventSink: (RoomListEvent) -> Unit,
    val state: Rooms,
    val hideInvitesAvatars: Boolean,
    val onRoomClick: (RoomId) -> Unit
) :
    Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScopeImpl,
        index: Int,
        composer: GapComposer,
        changed: Int
    ) {

        // Bits 1-2 hold the scope verdict. When they are unset the scope is compared here, giving
        // 4 if changed and 2 if unchanged.
        val scopeFlags = if (changed and 6 == 0) (if (composer.changed(scope)) 4 else 2) or changed
        else changed

        // Bits 4-5 do the same for index, giving 32 if changed and 16 if unchanged.
        val flags = if (changed and 0x30 == 0) scopeFlags or (if (composer.changed(index)) 32 else 16)
        else scopeFlags

        // Skipped only when bits 0, 1, 4 and 7 read exactly 146.
        if (composer.shouldExecute(flags and 1, flags and 0x93 != 146)) {
            // index is produced by the items call with this list's size, so it stays in range only
            // while both come from the same list.
            val summary = items[index]
            // Every startReplaceGroup below has a matching end. An unbalanced pair leaves the
            // composer's group structure broken.
            composer.startReplaceGroup(123905426)
            // The fixed key keeps one row lambda across recompositions, and the same instance is
            // used whether the row is swipeable or plain.
            val summaryRow = Expect_jvmKt.rememberComposableLambda(
                -1983365323,
                true,
                RoomListContentViewRoomsViewListSummaryRow(
                    room = summary,
                    state = state,
                    hideInvitesAvatars = hideInvitesAvatars,
                    onRoomClick = onRoomClick,
                    eventSink = eventSink
                ),
                composer
            )
            // Only ROOM summaries can be swiped.
            if (summary.displayType == RoomSummaryDisplayType.ROOM) {
                composer.startReplaceGroup(124589378)
                val isMuted = summary.isMuted
                val isPinned = summary.isPinned
                // Swipe actions: pin/unpin and mute/unmute.
                val vectorResource = if (isPinned) {
                    composer.startReplaceGroup(1039219193)
                    IntOffsetKt.vectorResource(R.drawable.ic_compound_unpin, composer, 6)
                } else {
                    composer.startReplaceGroup(1039220055)
                    IntOffsetKt.vectorResource(R.drawable.ic_compound_pin, composer, 6)
                }
                composer.end(false)
                val string = Trace.stringResource(
                    if (isPinned) R.string.screen_roomlist_unpin else R.string.screen_roomlist_pin,
                    composer
                )
                val pinColor = ColorKt.Color(4282227689L)
                val pinChanged = composer.changed(eventSink) or composer.changed(summary)
                // Remembered slots are read in a fixed order: pin, mute, delete, then block. Each
                // is rebuilt on first composition or when eventSink or the summary changes.
                var onPinSwipe = composer.rememberedValue()
                if (pinChanged || onPinSwipe === Composer.Empty) {
                    onPinSwipe = `TgRoomSummaryRowKt$$ExternalSyntheticLambda8`(eventSink, summary, 1)
                    composer.updateRememberedValue(onPinSwipe)
                }
                val swipeAction = SwipeAction(
                    vectorResource,
                    string,
                    pinColor,
                    onPinSwipe as () -> Unit
                )
                // As with pin, a muted row shows the notifications icon and the unmute label.
                if (isMuted) composer.startReplaceGroup(1039231681)
                else composer.startReplaceGroup(1039232809)
                val vectorResource4 = IntOffsetKt.vectorResource(
                    if (isMuted) R.drawable.ic_compound_notifications else R.drawable.ic_compound_notifications_off_solid,
                    composer,
                    6
                )
                composer.end(false)
                val muteString = Trace.stringResource(
                    if (isMuted) R.string.screen_roomlist_unmute else R.string.screen_roomlist_mute,
                    composer
                )
                val muteColor = ColorKt.Color(4293959728L)
                val muteChanged = composer.changed(eventSink) or composer.changed(summary)
                var onMuteSwipe = composer.rememberedValue()
                if (muteChanged || onMuteSwipe === Composer.Empty) {
                    onMuteSwipe = `TgRoomSummaryRowKt$$ExternalSyntheticLambda8`(eventSink, summary, 2)
                    composer.updateRememberedValue(onMuteSwipe)
                }
                val swipeAction2 = SwipeAction(
                    vectorResource4,
                    muteString,
                    muteColor,
                    onMuteSwipe as () -> Unit
                )
                val list = listOf(swipeAction, swipeAction2)

                // Sticky actions: delete or leave and, for direct chats, block.
                composer.startReplaceGroup(1375724910)
                // buildList is inline, so the composable calls in its block run inside this
                // composition and group.
                val stickyActions = buildList<SwipeAction> {
                    val imageVector = IntOffsetKt.vectorResource(R.drawable.ic_compound_delete, composer, 6)
                    val kind = summary.chatType.ordinal
                    // Ordinal 0 picks a delete label, worded for both sides when canDeleteForBoth.
                    // 1 and 2 pick leave labels, and any higher ordinal throws
                    // NoWhenBranchMatchedException.
                    val res = when (kind) {
                        0 -> {
                            if (summary.canDeleteForBoth) R.string.screen_roomlist_delete_both
                            else R.string.screen_roomlist_delete_chat
                        }

                        1 -> {
                            R.string.screen_roomlist_leave_group
                        }

                        2 -> {
                            R.string.screen_roomlist_leave_channel
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    val deleteString = Trace.stringResource(res, composer)
                    val deleteColor = ColorKt.Color(4292891453L)
                    val deleteChanged = composer.changed(summary) or composer.changed(eventSink)
                    var onDeleteSwipe = composer.rememberedValue()
                    if (deleteChanged || onDeleteSwipe === Composer.Empty) {
                        onDeleteSwipe = `TgRoomSummaryRowKt$$ExternalSyntheticLambda8`(summary, eventSink)
                        composer.updateRememberedValue(onDeleteSwipe)
                    }
                    add(SwipeAction(imageVector, deleteString, deleteColor, onDeleteSwipe as () -> Unit))
                    // Block is added only for direct chats. Its remembered slot sits in its own
                    // group, so rows without it do not shift the slots around them.
                    if (summary.isDm) {
                        composer.startReplaceGroup(1493071810)
                        val vectorResource6 = IntOffsetKt.vectorResource(R.drawable.ic_compound_block, composer, 6)
                        val blockString = Trace.stringResource(R.string.screen_roomlist_block_user, composer)
                        val blockColor = ColorKt.Color(4287532691L)
                        val blockChanged = composer.changed(eventSink) or composer.changed(summary)
                        var onBlockSwipe = composer.rememberedValue()
                        if (blockChanged || onBlockSwipe === Composer.Empty) {
                            onBlockSwipe = `TgRoomSummaryRowKt$$ExternalSyntheticLambda8`(eventSink, summary, 4)
                            composer.updateRememberedValue(onBlockSwipe)
                        }
                        add(SwipeAction(vectorResource6, blockString, blockColor, onBlockSwipe as () -> Unit))
                        composer.end(false)
                    } else {
                        // This empty group keeps the structure symmetric with the direct-chat
                        // branch.
                        composer.startReplaceGroup(1493427380)
                        composer.end(false)
                    }
                }
                composer.end(false)
                TgHintBannerKt.SwipeableRoomListRow(
                    list,
                    null,
                    stickyActions,
                    summaryRow,
                    composer,
                    3072
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(124897487)
                // Rows that are not ROOM get no swipe or sticky actions.
                summaryRow.invoke(
                    composer,
                    6
                )
                composer.end(false)
            }
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
