package io.element.android.libraries.roomselect.impl

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.roomlist.RoomSummary
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.roomselect.api.RoomSelectMode

/**
 * The room picker: the joined rooms that match [query], the [selectedRooms] (at most the entry point's
 * maximum), the account forwarded from ([selectedAccount]; [otherAccounts] when its list is expanded) and
 * whether the forwarded copies hide their author.
 */
data class RoomSelectState(
    val mode: RoomSelectMode,
    val query: String,
    val rooms: List<RoomSummary>,
    val selectedRooms: List<RoomId>,
    val selectedAccount: MatrixUser?,
    val otherAccounts: List<MatrixUser>,
    val isAccountListExpanded: Boolean,
    val hideForwardAuthor: Boolean,
    val eventSink: (RoomSelectEvent) -> Unit,
)

sealed interface RoomSelectEvent {
    data class UpdateQuery(val query: String) : RoomSelectEvent
    data class ToggleRoom(val roomId: RoomId) : RoomSelectEvent
    data object ToggleHideForwardAuthor : RoomSelectEvent
    data object ToggleAccountList : RoomSelectEvent
}
