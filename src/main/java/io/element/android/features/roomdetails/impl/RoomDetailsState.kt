package io.element.android.features.roomdetails.impl

import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.mediaviewer.impl.profile.ProfileLinksState

/** What the room details screen shows of a room or a DM. */
data class RoomDetailsState(
    val roomId: RoomId,
    val roomName: String,
    val roomAvatarUrl: String?,
    /** The room's topic, when it has one (the info card's description row). */
    val roomTopic: RoomTopicState?,
    /** The room's public address (its canonical alias): the info card's link row. */
    val roomAlias: String?,
    val memberCount: Long,
    val roomType: RoomDetailsType,
    /** The room's notification mode; null while it isn't known. */
    val roomNotificationSettings: RoomNotificationMode?,
    val canEdit: Boolean,
    /** A channel: members can't post (the power levels' events_default is above 0). */
    val isChannel: Boolean,
    /** Group rooms: people can be invited from the details. */
    val canInvite: Boolean,
    /** Group rooms: the join requests (knocks) open from the details. */
    val canShowKnockRequests: Boolean,
    /** The people knocking now (the manage card's requests count); null until read. */
    val knockRequestsCount: Int?,
    /** The manage card's roles and permissions row. */
    val displayRolesAndPermissionsSettings: Boolean,
    /** The manage card's security and privacy row. */
    val canShowSecurityAndPrivacy: Boolean,
    val members: List<RoomMember>,
    /** A DM: the other member's profile (whether we block them); null for a group room. */
    val dmOtherMemberDetailsState: UserProfileState?,
    /** The menu offers to report the room. */
    val canReportRoom: Boolean,
    /** Developer mode: the room's id can be copied. */
    val showDebugInfo: Boolean,
    /** The links posted in the room (the Links tab). */
    val links: ProfileLinksState,
    val eventSink: (RoomDetailsEvent) -> Unit,
)

/** A group room, or a DM with [otherMember]. */
sealed interface RoomDetailsType {
    data object Room : RoomDetailsType

    data class Dm(val otherMember: RoomMember) : RoomDetailsType
}
