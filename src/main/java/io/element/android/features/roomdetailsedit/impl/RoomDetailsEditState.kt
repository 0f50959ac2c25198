package io.element.android.features.roomdetailsedit.impl

import io.element.android.libraries.architecture.AsyncAction

/** The room details' edit screen: the typed name and topic, which of them we may change, and the save. */
data class RoomDetailsEditState(
    val roomName: String,
    val roomTopic: String,
    val canChangeName: Boolean,
    val canChangeTopic: Boolean,
    /** Something differs from the room as it is. */
    val saveButtonEnabled: Boolean,
    val saveAction: AsyncAction<Unit>,
    val eventSink: (RoomDetailsEditEvent) -> Unit,
)

sealed interface RoomDetailsEditEvent {
    data class UpdateRoomName(val name: String) : RoomDetailsEditEvent
    data class UpdateRoomTopic(val topic: String) : RoomDetailsEditEvent
    data object Save : RoomDetailsEditEvent
}
