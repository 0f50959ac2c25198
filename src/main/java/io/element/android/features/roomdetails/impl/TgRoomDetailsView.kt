package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.internal.rememberComposableLambda
import io.element.android.features.userprofile.shared.tg.rememberTgAvatarExpandState
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.matrix.api.notification.CallIntent
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.features.userprofile.shared.BlockUserDialogs
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.mediaviewer.impl.profile.DefaultSection
import ru.mangokokos.larpgram.R

/**
 * The room or DM details: the top bar's menu (TgRoomDetailsMenuLambda) and the first commit's list
 * (TgRoomDetailsViewKtExternalSyntheticLambda4 over TgRoomDetailsLazyContent: the header, written here; the call
 * actions, the info and manage cards, the copy protection, the tabs: members, and [section]'s Media, Files, Music,
 * Links and Voice).
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
internal fun TgRoomDetailsView(
    state: RoomDetailsState,
    section: DefaultSection,
    goBack: () -> Unit,
    onShareRoom: () -> Unit,
    navigateToRoomMemberDetails: (UserId) -> Unit,
    navigateToInviteMembers: () -> Unit,
    navigateToKnockRequestsList: () -> Unit,
    modifier: Modifier = Modifier,
    contentProtection: @Composable () -> Unit = {},
    navigateToRoomMemberList: () -> Unit = {},
    onReportRoom: () -> Unit = {},
    /** Starts this room's call, voice or video. */
    navigateToRoomCall: (CallIntent) -> Unit = {},
    /** The manage card's roles and permissions row. */
    onRolesAndPermissions: () -> Unit = {},
    /** The manage card's security and privacy row. */
    navigateToSecurityAndPrivacy: () -> Unit = {},
    /** The top bar's edit button. */
    onEdit: () -> Unit = {},
) {
    val selectedTabIndex = remember { mutableIntStateOf(TgRoomTab.Info.ordinal) }
    val tab = TgRoomTab.entries[selectedTabIndex.intValue]
    // A DM's block confirmation (the menu's Block user asks it).
    state.dmOtherMemberDetailsState?.let { BlockUserDialogs(it) }
    // The first commit's body (TgRoomDetailsViewKtExternalSyntheticLambda4) lays the list out. The header is
    // written here; the room's avatar can't be previewed yet. Nothing shows the chat beside its details, so no
    // section is hidden; there's no music card in the build. The link names this room: its call, as a group
    // call joins (video).
    val body = rememberComposableLambda(
        -1428003,
        true,
        TgRoomDetailsViewKtExternalSyntheticLambda4(
            rememberTgAvatarExpandState(), rememberLazyListState(), { _, roomState, _, _, _ -> Header(roomState) }, contentProtection,
            state.roomType as? RoomDetailsType.Dm, state, state.roomName to state.roomAvatarUrl.orEmpty(), { _, _ -> }, null, false,
            { navigateToRoomCall(CallIntent.AUDIO) }, { navigateToRoomCall(CallIntent.VIDEO) }, { navigateToRoomCall(CallIntent.VIDEO) },
            navigateToRoomMemberList, navigateToInviteMembers, onRolesAndPermissions, navigateToSecurityAndPrivacy, navigateToKnockRequestsList,
            TgRoomTab.entries, tab, selectedTabIndex, { navigateToRoomMemberDetails(it.userId) }, section,
        ),
    )
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    BackButton(onClick = goBack)
                },
                // The first commit's menu (TgRoomDetailsMenuLambda), after the edit button.
                actions = TgRoomDetailsMenuLambda(state, onEdit, onShareRoom, false, TgRoomDetailsEventAction(state, if (state.roomNotificationSettings == RoomNotificationMode.MUTE) 2 else 3), onReportRoom) as @Composable RowScope.() -> Unit,
            )
        },
        content = { body(it, currentComposer, 0) },
    )
}

@Composable
private fun Header(state: RoomDetailsState) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The avatar: the name's first letter on a disc until the room's picture can be shown.
        Box(Modifier.size(96.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape), contentAlignment = Alignment.Center) {
            Text(state.roomName.take(1).uppercase(), style = MaterialTheme.typography.headlineLarge)
        }
        Text(state.roomName, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(top = 8.dp))
        when (val roomType = state.roomType) {
            RoomDetailsType.Room -> Text(
                pluralStringResource(R.plurals.common_member_count, state.memberCount.toInt(), state.memberCount.toInt()),
                style = MaterialTheme.typography.bodyMedium,
            )
            is RoomDetailsType.Dm -> Text(roomType.otherMember.userId.value, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** The tab row: six short labels share the width. */
@Composable
internal fun TgRoomTabBar(tabs: List<TgRoomTab>, selectedTab: TgRoomTab, onTabSelected: (TgRoomTab) -> Unit) {
    TabRow(selectedTabIndex = tabs.indexOf(selectedTab)) {
        tabs.forEach { tab ->
            Tab(
                selected = tab == selectedTab,
                onClick = { onTabSelected(tab) },
                content = {
                    Text(
                        stringResource(
                            when (tab) {
                                TgRoomTab.Info -> R.string.larpgram_profile_tab_members
                                TgRoomTab.Media -> R.string.larpgram_profile_tab_media
                                TgRoomTab.Files -> R.string.larpgram_profile_tab_files
                                TgRoomTab.Music -> R.string.larpgram_profile_tab_music
                                TgRoomTab.Links -> R.string.larpgram_profile_tab_links
                                TgRoomTab.Voice -> R.string.larpgram_profile_tab_voice
                            }
                        ),
                        style = MaterialTheme.typography.labelMedium,
                        maxLines = 1,
                        modifier = Modifier.padding(vertical = 14.dp),
                    )
                },
            )
        }
    }
}

/** The edit button's icon (the menu's first entry when the room can be edited). */
internal val `_lambda$_430088609`: @Composable () -> Unit = {
    Icon(ImageVector.vectorResource(R.drawable.ic_compound_edit), contentDescription = stringResource(R.string.action_edit))
}
