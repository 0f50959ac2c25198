package io.element.android.features.startchat.impl.joinbyaddress

/**
 * Events of the join-room-by-address screen; each case is a final JoinRoomByAddressEvent$ class (Java) or a nested class.
 * Not sealed: the Java cases, compiled after Kotlin, would not be among its permitted subclasses.
 */
interface JoinRoomByAddressEvent {
    /** The address is checked and, when it has an alias's form, resolved. */
    data object Continue : JoinRoomByAddressEvent

    /** The screen is closed. */
    data object Dismiss : JoinRoomByAddressEvent
}

