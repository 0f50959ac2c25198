package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPowerLevels
import io.element.android.libraries.matrix.api.user.MatrixUser

/** What the client knows of a room, from its state and our account data. */
data class RoomInfo(
    val id: RoomId,
    val name: String?,
    val topic: String?,
    val avatarUrl: String?,
    val isDm: Boolean,
    /** The other member of a DM. */
    val dmUserId: UserId?,
    val isSpace: Boolean,
    val currentUserMembership: CurrentUserMembership,
    /** Who invited us, while we are invited. */
    val inviter: MatrixUser?,
    val canonicalAlias: String?,
    val isPublic: Boolean,
    val joinedMembersCount: Long,
    /** Messages from others after our read receipt. */
    val numUnreadMessages: Long,
    /** Tagged m.favourite: pinned to the top of the list. */
    val isFavorite: Boolean,
    /** Our own notification rule for the room, null when the default applies. */
    val userDefinedNotificationMode: RoomNotificationMode?,
    /** The room's power levels, null when it has none (channel copy protection). */
    val roomPowerLevels: RoomPowerLevels?,
    // --- security and privacy
    /** Who may join, null when the room has no join rule. */
    val joinRule: JoinRule? = null,
    /** Who can read the history, null when the room doesn't say. */
    val historyVisibility: RoomHistoryVisibility? = null,
    /** Whether messages are end-to-end encrypted (m.room.encryption is set). */
    val isEncrypted: Boolean = false,
)
