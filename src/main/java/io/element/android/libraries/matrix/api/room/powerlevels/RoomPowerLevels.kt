package io.element.android.libraries.matrix.api.room.powerlevels

/** The room's m.room.power_levels: the power it asks by default ([values]). */
data class RoomPowerLevels(
    val values: RoomPowerLevelsValues,
)

/** [eventsDefault]: the power message events ask when their type has no level of its own. */
data class RoomPowerLevelsValues(
    val eventsDefault: Long,
)
