package io.element.android.libraries.matrix.api.room

/** The kinds of state events a room's power levels are asked about. */
enum class StateEventType(val type: String) {
    RoomPowerLevels("m.room.power_levels"),
    RoomJoinRules("m.room.join_rules"),
    RoomName("m.room.name"),
    RoomTopic("m.room.topic"),
}
