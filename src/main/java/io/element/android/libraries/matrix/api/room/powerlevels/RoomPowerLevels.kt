package io.element.android.libraries.matrix.api.room.powerlevels

import io.element.android.libraries.matrix.api.core.UserId

/** The room's m.room.power_levels: the power its actions ask ([values]) and the users with a level of their own ([users]). */
data class RoomPowerLevels(
    val values: RoomPowerLevelsValues,
    val users: Map<UserId, Long>,
)

/**
 * The power the room's actions ask: [eventsDefault], message events whose type has no level of its own; [ban],
 * [invite], [kick], [redactEvents] (others' messages); [roomName], [roomAvatar], [roomTopic], changing its settings.
 */
data class RoomPowerLevelsValues(
    val eventsDefault: Long,
    val ban: Long,
    val invite: Long,
    val kick: Long,
    val redactEvents: Long,
    val roomName: Long,
    val roomAvatar: Long,
    val roomTopic: Long,
)
