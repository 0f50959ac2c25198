package io.element.android.libraries.matrix.api.room.preview

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.join.JoinRule

/** A room as it shows before joining it. */
data class RoomPreviewInfo(
    val roomId: RoomId,
    val canonicalAlias: String?,
    val name: String?,
    val topic: String?,
    val avatarUrl: String?,
    val numberOfJoinedMembers: Long,
    val isSpace: Boolean,
    val isDm: Boolean,
    /** Our membership, null when we have none. */
    val membership: CurrentUserMembership?,
    val joinRule: JoinRule,
)
