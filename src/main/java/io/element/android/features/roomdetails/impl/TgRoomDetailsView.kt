package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import io.element.android.features.userprofile.shared.tg.TgProfileCard
import io.element.android.libraries.matrix.api.room.RoomMember
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.features.userprofile.shared.BlockUserDialogs
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.mediaviewer.api.ProfileSharedMediaTab
import io.element.android.libraries.mediaviewer.impl.profile.DefaultSection
import ru.mangokokos.larpgram.R

/**
 * The room or DM details. The header (avatar, name, members count) is written here; the rest runs the
 * first commit's pieces in TgRoomDetailsLazyContent's order: the info card (TgRoomDetailsProfileLambda), the
 * manage card (TgRoomDetailsCardsLambda), the copy protection, the tabs (members through TgRoomDetailsSegmentLambda,
 * and [section]'s Media, Files, Music, Links and Voice), and the top bar's menu (TgRoomDetailsMenuLambda).
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
internal fun TgRoomDetailsView(
    state: RoomDetailsState,
    section: DefaultSection?,
    goBack: () -> Unit,
    onShareRoom: () -> Unit,
    navigateToRoomMemberDetails: (UserId) -> Unit,
    navigateToInviteMembers: () -> Unit,
    navigateToKnockRequestsList: () -> Unit,
    modifier: Modifier = Modifier,
    contentProtection: @Composable () -> Unit = {},
    navigateToRoomMemberList: () -> Unit = {},
    onReportRoom: () -> Unit = {},
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = goBack) {
                        Icon(ImageVector.vectorResource(R.drawable.ic_compound_arrow_left), contentDescription = stringResource(R.string.action_back))
                    }
                },
                // The first commit's menu (TgRoomDetailsMenuLambda): the room can't be edited here yet.
                actions = TgRoomDetailsMenuLambda(state, {}, onShareRoom, false, TgRoomDetailsEventAction(state, if (state.roomNotificationSettings == RoomNotificationMode.MUTE) 2 else 3), onReportRoom) as @Composable RowScope.() -> Unit,
            )
        },
    ) { padding ->
        var selectedTabIndex by remember { mutableIntStateOf(TgRoomTab.Info.ordinal) }
        val tab = TgRoomTab.entries[selectedTabIndex]
        // A DM's block confirmation (the menu's Block user asks it).
        state.dmOtherMemberDetailsState?.let { BlockUserDialogs(it) }
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The items in TgRoomDetailsLazyContent's order; the header and the menu are written here.
            item(key = "header") { Header(state) }
            val dm = state.roomType as? RoomDetailsType.Dm
            val topic = state.roomTopic
            val alias = state.roomAlias
            if (dm != null || topic != null || alias != null) {
                item(key = "info", content = TgRoomDetailsProfileLambda(dm, state, topic, alias, 0) as @Composable LazyItemScope.() -> Unit)
            }
            if (state.roomType is RoomDetailsType.Room) {
                val isChannel = state.isChannel
                val canEdit = isChannel && state.canInvite
                if (isChannel || canEdit || state.canShowKnockRequests || state.displayRolesAndPermissionsSettings || state.canShowSecurityAndPrivacy) {
                    // The subscribers row opens the member list.
                    item(key = "manage", content = TgRoomDetailsCardsLambda(isChannel, state, navigateToRoomMemberList, canEdit, navigateToInviteMembers, navigateToKnockRequestsList, {}, {}, 0) as @Composable LazyItemScope.() -> Unit)
                }
            }
            // The channel's copy protection (issue 11 job 4).
            item(key = "content_protection") { contentProtection() }
            item(key = "tabs_gap") { Spacer(Modifier.height(12.dp)) }
            stickyHeader { TabBar(tabs = if (section != null) TgRoomTab.entries else listOf(TgRoomTab.Info), selectedTab = tab, onTabSelected = { selectedTabIndex = it.ordinal }) }
            when (tab) {
                // The other tabs pass the same scope to section, which adds its own items where the
                // member list would be (TgRoomDetailsLazyContent's order).
                TgRoomTab.Media -> section?.content(this, ProfileSharedMediaTab.Media)
                TgRoomTab.Files -> section?.content(this, ProfileSharedMediaTab.Files)
                TgRoomTab.Music -> section?.content(this, ProfileSharedMediaTab.Music)
                TgRoomTab.Links -> section?.content(this, ProfileSharedMediaTab.Links)
                TgRoomTab.Voice -> section?.content(this, ProfileSharedMediaTab.Voice)
                else -> {
                    val members = state.roomMembers
                    val canInvite = state.canInvite
                    // Invite people (issue 14 job 4) heads the members' card.
                    if (canInvite) {
                        item(key = "members_invite") {
                            TgProfileCard(Modifier.padding(bottom = 0.dp)) {
                                MenuRow(title = stringResource(R.string.screen_room_details_invite_people_title), icon = R.drawable.ic_compound_user_add, onClick = navigateToInviteMembers)
                            }
                        }
                    }
                    val onMemberClick: (RoomMember) -> Unit = { navigateToRoomMemberDetails(it.userId) }
                    members.forEachIndexed { index, member ->
                        item(key = "member_${member.userId}", contentType = "member", content = TgRoomDetailsSegmentLambda(index, canInvite, members, member, onMemberClick) as @Composable LazyItemScope.() -> Unit)
                    }
                }
            }
            item(key = "bottom_inset") { Spacer(Modifier.height(88.dp)) }
        }
    }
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

/** The tab row: without the shared media, only the members; six short labels share the width. */
@Composable
private fun TabBar(tabs: List<TgRoomTab>, selectedTab: TgRoomTab, onTabSelected: (TgRoomTab) -> Unit) {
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

@Composable
private fun MenuRow(
    title: String,
    icon: Int,
    onClick: () -> Unit,
    value: String? = null,
    color: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.onSurface,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Icon(ImageVector.vectorResource(icon), contentDescription = null, tint = color)
        Text(title, style = MaterialTheme.typography.bodyLarge, color = color, modifier = Modifier.weight(1f))
        value?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
    }
}

/** The edit button's icon (the menu's first entry when the room can be edited). */
internal val `_lambda$_430088609`: @Composable () -> Unit = {
    Icon(ImageVector.vectorResource(R.drawable.ic_compound_edit), contentDescription = stringResource(R.string.action_edit))
}
