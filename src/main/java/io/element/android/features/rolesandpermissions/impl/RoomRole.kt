package io.element.android.features.rolesandpermissions.impl

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPowerLevels
import ru.mangokokos.larpgram.R

/** A role in a room by power level: admins (100), moderators (50), everyone else (0). */
enum class RoomRole(val powerLevel: Long) {
    Admin(100),
    Moderator(50),
    Everyone(0),
    ;

    companion object {
        /** The role [powerLevel] gives. */
        fun of(powerLevel: Long): RoomRole = entries.firstOrNull { powerLevel >= it.powerLevel } ?: Everyone
    }
}

/** The role [userId] has by these power levels (a user without a level of their own: everyone). */
fun RoomPowerLevels?.roleOf(userId: UserId): RoomRole = RoomRole.of(this?.users?.get(userId) ?: 0L)

/** The role's name, plural (Admins, Moderators, Everyone). */
internal fun RoomRole.title(): Int = when (this) {
    RoomRole.Admin -> R.string.screen_room_roles_and_permissions_admins
    RoomRole.Moderator -> R.string.screen_room_roles_and_permissions_moderators
    RoomRole.Everyone -> R.string.screen_room_roles_and_permissions_everyone
}
