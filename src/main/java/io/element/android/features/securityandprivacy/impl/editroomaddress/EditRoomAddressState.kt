package io.element.android.features.securityandprivacy.impl.editroomaddress

import io.element.android.libraries.architecture.AsyncAction

/** The address editor: the typed [localPart], the whole address it makes on [serverName], its check and the save. */
data class EditRoomAddressState(
    val localPart: String,
    val serverName: String,
    val validity: RoomAddressValidity,
    val saveAction: AsyncAction<Unit>,
    val eventSink: (EditRoomAddressEvent) -> Unit,
) {
    val address: String get() = "#$localPart:$serverName"
    val canBeSaved: Boolean get() = validity == RoomAddressValidity.Valid
}

/** What the check of an address found; Unknown while it is empty, checking, or the room's own. */
enum class RoomAddressValidity { Unknown, InvalidSymbols, NotAvailable, Valid }

sealed interface EditRoomAddressEvent {
    data class UpdateLocalPart(val localPart: String) : EditRoomAddressEvent
    data object Save : EditRoomAddressEvent
}
