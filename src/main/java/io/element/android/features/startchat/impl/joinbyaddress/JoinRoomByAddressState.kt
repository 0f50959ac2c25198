package io.element.android.features.startchat.impl.joinbyaddress

/** The join-by-address screen: the [address] typed and what is known of it. */
data class JoinRoomByAddressState(
    val address: String,
    val addressState: RoomAddressState,
    val eventSink: (JoinRoomByAddressEvent) -> Unit,
)

/** What is known of a typed room address. */
sealed interface RoomAddressState {
    data object Unknown : RoomAddressState
    data object Invalid : RoomAddressState
    data object Resolving : RoomAddressState
    data object RoomNotFound : RoomAddressState
    data object RoomFound : RoomAddressState
}
