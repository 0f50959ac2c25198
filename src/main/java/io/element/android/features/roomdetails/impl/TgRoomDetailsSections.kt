package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.features.userprofile.shared.tg.TgProfileAction
import io.element.android.features.userprofile.shared.tg.TgProfileActions
import io.element.android.features.userprofile.shared.tg.TgProfileCardItem
import io.element.android.features.userprofile.shared.tg.TgProfileCardSegment
import io.element.android.libraries.matrix.api.room.RoomMember
import ru.mangokokos.larpgram.R

// The pieces TgRoomDetailsLazyContent lays out, over the first commit's card bodies.

/** The call actions under the header: a voice call, a video call, and the call by the room's link (its address, else its id). */
@Composable
fun TgRoomFrostedActions(
    state: RoomDetailsState,
    onCallClick: () -> Unit,
    onVideoCallClick: () -> Unit,
    onCallLink: (String) -> Unit,
) {
    TgProfileActions(
        listOf(
            TgProfileAction(stringResource(R.string.larpgram_profile_action_call), ImageVector.vectorResource(R.drawable.ic_compound_voice_call_solid), onCallClick),
            TgProfileAction(stringResource(R.string.common_video), ImageVector.vectorResource(R.drawable.ic_compound_video_call_solid), onVideoCallClick),
            TgProfileAction(stringResource(R.string.larpgram_room_action_call_link), ImageVector.vectorResource(R.drawable.ic_compound_share_android)) {
                onCallLink(state.roomAlias ?: state.roomId.value)
            },
        ),
    )
}

/** The info card: a DM's about and username, the topic and the address ([TgRoomDetailsProfileLambda]). */
@Composable
fun LazyItemScope.TgRoomInfoSection(dm: RoomDetailsType.Dm?, state: RoomDetailsState, topic: String?, alias: String?) {
    TgRoomDetailsProfileLambda(dm, state, topic, alias, 0).invoke(this, currentComposer, 0)
}

/** The manage card ([TgRoomDetailsCardsLambda]): a channel's subscribers ([onEditDetails]) and the rows its flags and [state] allow. */
@Composable
fun LazyItemScope.TgRoomManageSection(
    isChannel: Boolean,
    state: RoomDetailsState,
    onEditDetails: () -> Unit,
    canInvite: Boolean,
    onInvite: () -> Unit,
    onRolesAndPermissions: () -> Unit,
    onSecurity: () -> Unit,
    onKnockRequests: () -> Unit,
) {
    TgRoomDetailsCardsLambda(isChannel, state, onEditDetails, canInvite, onInvite, onKnockRequests, onRolesAndPermissions, onSecurity, 0)
        .invoke(this, currentComposer, 0)
}

/** Invite people: the top segment of the members' card, rounded below too when there are no [members]. */
@Composable
fun TgMembersInviteRow(members: List<RoomMember>, onInvite: () -> Unit) {
    val title = stringResource(R.string.screen_room_details_invite_people_title)
    val icon = ImageVector.vectorResource(R.drawable.ic_compound_user_add)
    TgProfileCardSegment(true, members.isEmpty(), null, 0.dp, { composer, _ -> TgProfileCardItem(title, icon, onInvite, null, null, true, composer, 0, 0) }, currentComposer, 0)
}

/** A member's segment of the members' card ([TgRoomDetailsSegmentLambda]). */
@Composable
fun TgMemberRow(index: Int, canInvite: Boolean, members: List<RoomMember>, member: RoomMember, onClick: (RoomMember) -> Unit) {
    TgRoomDetailsSegmentLambda(index, canInvite, members, member, onClick).invoke(null, currentComposer, 0)
}
