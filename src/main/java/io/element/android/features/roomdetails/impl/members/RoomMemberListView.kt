/*
 * Shows the member list in a Scaffold whose LazyColumn holds the joined rows, an optional pending
 * heading, then the invited rows. Each row wraps the room details' TgRoomMemberRowContent. A tap
 * passes the member's user id to the node's openRoomMemberDetails, and back calls
 * exitRoomMemberList.
 */
package io.element.android.features.roomdetails.impl.members

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.roomdetails.impl.TgRoomMemberRowContent
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** The room's members ([state]): the joined, then the invited under their heading; a tap opens the member's profile through [navigator]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomMemberListView(state: RoomMemberListState, navigator: RoomMemberListNode, modifier: Modifier) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { androidx.compose.material3.Text(stringResource(R.string.screen_room_details_subscribers)) },
                navigationIcon = {
                    BackButton(onClick = navigator::exitRoomMemberList)
                },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // Keys carry a joined_ or invited_ prefix, so a user present in both lists still gets
            // distinct keys. LazyColumn fails on a duplicate key.
            items(state.joinedMembers, key = { "joined_${it.roomMember.userId}" }) {
                RoomMemberListItem(it, { navigator.openRoomMemberDetails(it.roomMember.userId) }, Modifier)
            }
            // The heading appears only if someone is invited; with an empty invited list, the
            // column ends after the joined rows.
            if (state.invitedMembers.isNotEmpty()) {
                // The fixed key "invited" has no underscore suffix, so it cannot clash with the
                // prefixed member keys.
                item(key = "invited") {
                    Text(
                        stringResource(R.string.screen_room_member_list_pending_header_title),
                        color = ElementTheme.colors.textSecondary,
                        style = ElementTheme.typography.fontBodyMdMedium,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                }
            }
            items(state.invitedMembers, key = { "invited_${it.roomMember.userId}" }) {
                RoomMemberListItem(it, { navigator.openRoomMemberDetails(it.roomMember.userId) }, Modifier)
            }
        }
    }
}

/** A member's row: the details' member row (avatar, name and id); a tap runs [onClick]. */
@Composable
fun RoomMemberListItem(roomMemberWithIdentityState: RoomMemberWithIdentityState, onClick: () -> Unit, modifier: Modifier) {
    // TgRoomMemberRowContent is itself a (Composer, Int) function, so it is built and invoked
    // directly with currentComposer and change flags 0. The member it hands back is dropped,
    // because onClick already captured the user id.
    Box(modifier) { TgRoomMemberRowContent(roomMemberWithIdentityState.roomMember) { onClick() }(currentComposer, 0) }
}
