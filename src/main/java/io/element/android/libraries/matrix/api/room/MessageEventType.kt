package io.element.android.libraries.matrix.api.room

/** The kinds of message events a room's power levels are asked about. */
enum class MessageEventType(val type: String) {
    RoomMessage("m.room.message"),
}
