/*
 * Renders one entry of the lazy room list for a given index. The entry is looked up in items and
 * wrapped once into a remembered composable that draws its summary row. For regular rooms, that
 * row is placed inside SwipeableRoomListRow with two swipe actions (pin and mute) and a sticky
 * list: delete or leave, plus block for direct chats. Other display types draw the bare row with
 * no actions. Every startReplaceGroup has a matching endReplaceGroup, and the four remembered
 * callbacks are read in a fixed order, so groups and remembered slots line up across
 * recompositions.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.designsystem.utils.call
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.features.home.impl.roomlist.RoomListContentState.Rooms
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.libraries.matrix.api.core.RoomId
import ru.mangokokos.larpgram.R

/**
 * Item content handed to LazyListIntervalContent.items. It is invoked with the item scope, the
 * index, the composer and change flags. The five constructor values are captured once per list
 * build and shared by every item.
 */
class RoomListContentViewRoomsViewListItems(
    val items: List<RoomListRoomSummary>,
    val eventSink: (RoomListEvent) -> Unit,
    val state: Rooms,
    val hideInvitesAvatars: Boolean,
    val onRoomClick: (RoomId) -> Unit
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {

        // Bits 1–2 of changed (mask 6) describe scope. When the caller left them at zero, the
        // composer is asked directly and records 4 if scope changed or 2 if not. For example,
        // changed=0 with an unchanged scope gives scopeFlags=2.
        val scopeFlags = if (changed and 6 == 0) (if (composer.changed(scope)) 4 else 2) or changed
        else changed

        // The same is done for index in bits 4–5 (mask 0x30), recording 32 if it changed and 16 if
        // not. So changed=0 with neither value changing gives 2 or 16 = 18.
        val flags = if (changed and 0x30 == 0) scopeFlags or (if (composer.changed(index)) 32 else 16)
        else scopeFlags

        // The body is skipped only when flags masked with 0x93 equal 146, which needs bit 0x80.
        // This method never sets that bit, so it must come from the caller. With 18 from above, 18
        // and 0x93 is 18, so the item is composed.
        if (composer.shouldExecute(flags and 0x93 != 146, flags and 1)) {
            // index must be below items.size. The count given to items() is taken from the same
            // list, so LazyList only asks for such indices.
            val summary = items[index]
            composer.startReplaceGroup(123905426)
            lateinit var summaryRow: ComposableLambda
            // The row lambda is remembered under a fixed key, so the same instance survives
            // recompositions of this item. Both branches below use it: it is wrapped by the
            // swipeable container for rooms and called directly otherwise.
            composer.call { summaryRow = rememberComposableLambda(
                -1983365323,
                true,
                RoomListContentViewRoomsViewListSummaryRow(
                    room = summary,
                    state = state,
                    hideInvitesAvatars = hideInvitesAvatars,
                    onRoomClick = onRoomClick,
                    eventSink = eventSink
                )
            ) }
            // Only ROOM entries get swipe and sticky actions; any other display type goes to the
            // plain row in the else branch.
            if (summary.displayType == RoomSummaryDisplayType.ROOM) {
                composer.startReplaceGroup(124589378)
                val isMuted = summary.isMuted
                val isPinned = summary.isPinned
                // Swipe actions: pin/unpin and mute/unmute.
                lateinit var vectorResource: ImageVector
                // Pinned and unpinned use different group keys, so switching state replaces the
                // group instead of reusing the other icon's slots.
                if (isPinned) {
                    composer.startReplaceGroup(1039219193)
                    composer.call { vectorResource = ImageVector.vectorResource(R.drawable.ic_compound_unpin) }
                } else {
                    composer.startReplaceGroup(1039220055)
                    composer.call { vectorResource = ImageVector.vectorResource(R.drawable.ic_compound_pin) }
                }
                composer.endReplaceGroup()
                lateinit var string: String
                composer.call { string = stringResource(
                    if (isPinned) R.string.screen_roomlist_unpin else R.string.screen_roomlist_pin
                ) }
                val pinColor = Color(4282227689L)
                // The callback is rebuilt only when eventSink or summary changed or nothing is
                // stored yet. Otherwise the remembered instance is reused, which keeps the
                // SwipeAction argument stable.
                val pinChanged = composer.changed(eventSink) or composer.changed(summary)
                // rememberedValue hands out slots in call order, so pin, mute, delete and block
                // must keep this order; moving one would read another's stored callback.
                var onPinSwipe = composer.rememberedValue()
                if (pinChanged || onPinSwipe === Composer.Empty) {
                    // The pin, mute and block callbacks come from the same constructor and differ
                    // only by the trailing value (1, 2, 4). The cast widens eventSink's parameter
                    // type to Any?.
                    onPinSwipe = TgRoomSummaryRowKtExternalSyntheticLambda8(eventSink as (Any?) -> Unit, summary, 1)
                    composer.updateRememberedValue(onPinSwipe)
                }
                val swipeAction = SwipeAction(
                    vectorResource,
                    string,
                    pinColor,
                    onPinSwipe as () -> Unit
                )
                // The group key follows isMuted, mirroring the pin branch.
                if (isMuted) composer.startReplaceGroup(1039231681)
                else composer.startReplaceGroup(1039232809)
                lateinit var vectorResource4: ImageVector
                // The icon and label show the opposite of the current state: a muted room offers
                // unmute with the notifications icon, and an unmuted room offers mute with the
                // notifications-off icon.
                composer.call { vectorResource4 = ImageVector.vectorResource(
                    if (isMuted) R.drawable.ic_compound_notifications else R.drawable.ic_compound_notifications_off_solid
                ) }
                composer.endReplaceGroup()
                lateinit var muteString: String
                composer.call { muteString = stringResource(
                    if (isMuted) R.string.screen_roomlist_unmute else R.string.screen_roomlist_mute
                ) }
                val muteColor = Color(4293959728L)
                val muteChanged = composer.changed(eventSink) or composer.changed(summary)
                var onMuteSwipe = composer.rememberedValue()
                if (muteChanged || onMuteSwipe === Composer.Empty) {
                    onMuteSwipe = TgRoomSummaryRowKtExternalSyntheticLambda8(eventSink as (Any?) -> Unit, summary, 2)
                    composer.updateRememberedValue(onMuteSwipe)
                }
                val swipeAction2 = SwipeAction(
                    vectorResource4,
                    muteString,
                    muteColor,
                    onMuteSwipe as () -> Unit
                )
                // This list gives SwipeableRoomListRow its swipe actions in this order: pin first,
                // then mute.
                val list = listOf(swipeAction, swipeAction2)

                // Sticky actions: delete or leave and, for direct chats, block.
                composer.startReplaceGroup(1375724910)
                // The list is rebuilt on every composition of this item; only the callbacks inside
                // it are remembered.
                val stickyActions = buildList<SwipeAction> {
                    lateinit var imageVector: ImageVector
                    composer.call { imageVector = ImageVector.vectorResource(R.drawable.ic_compound_delete) }
                    // The label depends on the enum's declaration order through ordinal, so
                    // reordering that enum changes the labels. For example, ordinal 0 with
                    // canDeleteForBoth true picks screen_roomlist_delete_both, and ordinal 2 picks
                    // screen_roomlist_leave_channel. Any ordinal above 2 throws
                    // NoWhenBranchMatchedException, and the icon is always the delete icon.
                    val kind = summary.chatType.ordinal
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
                    lateinit var deleteString: String
                    composer.call { deleteString = stringResource(res) }
                    val deleteColor = Color(4292891453L)
                    // This follows the same reuse rule as pin, but the callback is built from
                    // summary and eventSink alone, through a two-argument constructor.
                    val deleteChanged = composer.changed(summary) or composer.changed(eventSink)
                    var onDeleteSwipe = composer.rememberedValue()
                    if (deleteChanged || onDeleteSwipe === Composer.Empty) {
                        onDeleteSwipe = TgRoomSummaryRowKtExternalSyntheticLambda8(summary, eventSink as (Any?) -> Unit)
                        composer.updateRememberedValue(onDeleteSwipe)
                    }
                    add(SwipeAction(imageVector, deleteString, deleteColor, onDeleteSwipe as () -> Unit))
                    // Block is added last, and only for direct chats. Its remembered slot lives in
                    // its own group, and the empty else group keeps the group structure present
                    // either way, so later slots stay aligned.
                    if (summary.isDm) {
                        composer.startReplaceGroup(1493071810)
                        lateinit var vectorResource6: ImageVector
                        composer.call { vectorResource6 = ImageVector.vectorResource(R.drawable.ic_compound_block) }
                        lateinit var blockString: String
                        composer.call { blockString = stringResource(R.string.screen_roomlist_block_user) }
                        val blockColor = Color(4287532691L)
                        val blockChanged = composer.changed(eventSink) or composer.changed(summary)
                        var onBlockSwipe = composer.rememberedValue()
                        if (blockChanged || onBlockSwipe === Composer.Empty) {
                            onBlockSwipe = TgRoomSummaryRowKtExternalSyntheticLambda8(eventSink as (Any?) -> Unit, summary, 4)
                            composer.updateRememberedValue(onBlockSwipe)
                        }
                        add(SwipeAction(vectorResource6, blockString, blockColor, onBlockSwipe as () -> Unit))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1493427380)
                        composer.endReplaceGroup()
                    }
                }
                composer.endReplaceGroup()
                // The remembered row becomes the content of the swipeable container, with the
                // swipe list first and the sticky list third.
                composer.call {
                    SwipeableRoomListRow(
                        list,
                        null,
                        stickyActions,
                        summaryRow as @Composable () -> Unit
                    )
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(124897487)
                // Non-room entries draw the row without actions, passing 6 as its changed flags.
                summaryRow.invoke(
                    composer,
                    6
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        } else {
            // When skipping, the composer jumps over this item's whole group and keeps what was
            // composed before.
            composer.skipToGroupEnd()
        }
    }
}
