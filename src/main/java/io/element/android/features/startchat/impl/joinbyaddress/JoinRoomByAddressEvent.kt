package io.element.android.features.startchat.impl.joinbyaddress

/**
 * Events of the join-room-by-address screen; each case is a final JoinRoomByAddressEvent$ class.
 */
sealed interface JoinRoomByAddressEvent
