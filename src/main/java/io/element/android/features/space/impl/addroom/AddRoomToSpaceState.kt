package io.element.android.features.space.impl.addroom

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.RoomInfo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/** The rooms that can be added to the space, those picked, and the saving of them. */
data class AddRoomToSpaceState(
    val rooms: ImmutableList<RoomInfo>,
    val selectedRoomIds: ImmutableSet<RoomId>,
    val saveAction: AsyncAction<Unit>,
    val eventSink: (AddRoomToSpaceEvent) -> Unit,
)

sealed interface AddRoomToSpaceEvent {
    data class ToggleRoom(val roomId: RoomId) : AddRoomToSpaceEvent
    data object Save : AddRoomToSpaceEvent
    data object ClearSaveAction : AddRoomToSpaceEvent
}
