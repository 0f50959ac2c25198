/*
 * Turns a room summary and a callback into a no-argument action, so that a click can send one room
 * list event for that room. classId picks what is sent: the summary itself, a pin or mute toggle,
 * a delete, a block, or an accept or decline of an invite.
 */
package io.element.android.features.home.impl.components

import io.element.android.features.home.impl.model.ChatType
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.roomlist.RoomListEvent

class TgRoomSummaryRowKtExternalSyntheticLambda8 : Function0<Unit> {
    // Selects which action is dispatched for the room summary
    private val classId: Int
    private val summary: RoomListRoomSummary
    private val function: Function1<Any?, Unit>

    /**
     * This constructor always builds the delete action through classId 3.
     */
    constructor(summary: RoomListRoomSummary, function: Function1<Any?, Unit>) {
        this.classId = 3
        this.summary = summary
        this.function = function
    }

    constructor(
        function: Function1<Any?, Unit>,
        summary: RoomListRoomSummary,
        extra: Int,
    ) {
        // The caller's extra value decides the action; values above 7 send the summary itself, as
        // 0 and 5 do.
        this.classId = extra
        this.function = function
        this.summary = summary
    }

    override fun invoke() {
        when (this.classId) {
            0 -> function.invoke(summary)
            // The event carries the opposite of the current pinned state, so each call toggles it;
            // the mute branch below works the same way.
            1 -> function.invoke(RoomListEvent.SetRoomIsPinned(summary.roomId, !summary.isPinned))
            2 -> function.invoke(RoomListEvent.SetRoomIsMuted(summary.roomId, !summary.isMuted))
            3 -> {
                val chatType = summary.chatType
                val roomId = summary.roomId
                // Only a DM that can be deleted for both sides gets DeleteRoomForBoth; every other
                // room, or a DM without canDeleteForBoth, gets DeleteRoom.
                if (chatType == ChatType.Dm && summary.canDeleteForBoth) {
                    function.invoke(RoomListEvent.DeleteRoomForBoth(roomId))
                } else {
                    function.invoke(RoomListEvent.DeleteRoom(roomId))
                }
            }
            4 -> function.invoke(RoomListEvent.BlockUser(summary.roomId, summary.dmUserId))
            5 -> function.invoke(summary)
            6 -> function.invoke(RoomListEvent.AcceptInvite(summary))
            7 -> function.invoke(RoomListEvent.ShowDeclineInviteMenu(summary))
            else -> function.invoke(summary)
        }
    }
}
