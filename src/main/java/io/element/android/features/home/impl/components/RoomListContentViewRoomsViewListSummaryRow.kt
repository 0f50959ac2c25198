/*
 * Draws the summary row of one room list entry: it works out whether an invite was already seen,
 * then hands everything to TgRoomSummaryRow.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.features.home.impl.roomlist.RoomListContentState.Rooms
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.libraries.matrix.api.core.RoomId

class RoomListContentViewRoomsViewListSummaryRow(
    val room: RoomListRoomSummary,
    val state: Rooms,
    val hideInvitesAvatars: Boolean,
    val onRoomClick: (RoomId) -> Unit,
    val eventSink: (RoomListEvent) -> Unit
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Only when the low two bits of changed equal 2 is the first argument false, leaving the
        // skip to the composer. RoomListContentViewRoomsViewListItems passes 6, and 6 and 3 is 2,
        // so that call can be skipped.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // This is true only for INVITE entries whose id is already in state.seenRoomInvites;
            // an unseen invite or any other type gives false.
            val isInvite = room.displayType == RoomSummaryDisplayType.INVITE &&
                    state.seenRoomInvites.contains(
                        RoomId(
                            room.roomId
                        )
                    )

            // showUnreadCount and showAllActivity come from the shared Rooms state, so every row
            // follows the same setting.
            TgRoomSummaryRow(
                room,
                hideInvitesAvatars,
                isInvite,
                onRoomClick,
                null,
                state.showUnreadCount,
                state.showAllActivity,
                eventSink,
                composer,
                0,
                16
            )
            // return keeps the skip call below from running after the row has been drawn.
            return
        }
        composer.skipToGroupEnd()
    }

}
