/*
 * Lays out the invite screen in a Material 3 Scaffold: a top bar with the title, a back button and
 * an Invite action, and a body slot the node fills. Sending goes through the state's eventSink
 * rather than a callback, so the presenter decides what follows a tap.
 */
package io.element.android.features.roomdetails.impl.invite

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleEvent
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleState
import io.element.android.libraries.designsystem.components.button.BackButton
import ru.mangokokos.larpgram.R

/** The invite screen around [invitePeopleView] (the renderer's search): back, the title and Invite once someone is picked. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomInviteMembersView(
    state: DefaultInvitePeopleState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    invitePeopleView: @Composable () -> Unit,
) {
    // The body Box applies the Scaffold's padding, so the search starts below the top bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_room_details_invite_people_title)) },
                navigationIcon = {
                    BackButton(onClick = onBackClick)
                },
                actions = {
                    TextButton(onClick = { state.eventSink(DefaultInvitePeopleEvent.SendInvites) }, enabled = state.selectedUsers.isNotEmpty()) {
                        // The button is disabled while selectedUsers is empty, so this button
                        // never sends SendInvites with nobody picked.
                        Text(stringResource(R.string.action_invite))
                    }
                },
            )
        },
    ) { padding ->
        Box(Modifier.padding(padding)) { invitePeopleView() }
    }
}
