package io.element.android.features.space.impl.root

import io.element.android.libraries.matrix.api.core.RoomId

sealed interface SpaceEvent {
    data object EnterManageMode : SpaceEvent
    data object ExitManageMode : SpaceEvent
    data class ToggleRoomSelection(val roomId: RoomId) : SpaceEvent

    /** Asks to remove the selected rooms: the confirmation dialog opens. */
    data object RemoveSelectedRooms : SpaceEvent
    data object ConfirmRoomRemoval : SpaceEvent
    data object ClearRemoveAction : SpaceEvent
}
