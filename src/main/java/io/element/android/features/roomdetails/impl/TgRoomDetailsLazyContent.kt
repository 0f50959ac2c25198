/*
 * Builds the room details screen as items in a lazy list. The order is: header; optional music,
 * actions, info, manage and content protection items; a gap; a sticky tab bar; the selected tab's
 * body; and a bottom spacer. When hideSections is true, every optional item before the gap is
 * skipped. Which body is shown comes from the tab field and not from selectedTabIndex. Tapping a
 * tab only writes into that shared counter, so a different body appears only after an instance is
 * built with another tab.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.element.android.features.userprofile.shared.tg.TgAvatarExpandState
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.mediaviewer.api.ProfileSharedMediaTab
import io.element.android.libraries.mediaviewer.impl.profile.DefaultSection

/**
 * Holds every input the list needs so that invoke can run as a LazyListScope builder. The header
 * inputs are passed to headerContent unchanged.
 */
internal class TgRoomDetailsLazyContent(
    private val musicContent: (@Composable LazyItemScope.() -> Unit)?,
    private val hideSections: Boolean,
    private val state: RoomDetailsState,
    private val onEditDetails: () -> Unit,
    private val onInvite: () -> Unit,
    private val onRolesAndPermissions: () -> Unit,
    private val onSecurity: () -> Unit,
    private val onKnockRequests: () -> Unit,
    private val tab: TgRoomTab,
    private val onMemberClick: (RoomMember) -> Unit,
    private val section: DefaultSection,
    private val headerContent: @Composable (
        RoomDetailsType.Dm?,
        RoomDetailsState,
        Pair<String, String>,
        TgAvatarExpandState,
        (String, String) -> Unit,
    ) -> Unit,
    private val dm: RoomDetailsType.Dm?,
    private val pair: Pair<String, String>,
    private val avatarExpandState: TgAvatarExpandState,
    private val onAvatarClick: (String, String) -> Unit,
    private val onCallClick: () -> Unit,
    private val onVideoCallClick: () -> Unit,
    private val onCallLink: (String) -> Unit,
    private val contentProtectionContent: @Composable () -> Unit,
    private val tabs: List<TgRoomTab>,
    private val selectedTabIndex: MutableIntState,
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(content: LazyListScope) {
        // The header is added whatever hideSections says.
        content.item(key = "header") { headerContent.invoke(dm, state, pair, avatarExpandState, onAvatarClick) }
        // The music item needs both a supplied slot and visible sections, so a null musicContent
        // skips it.
        if (musicContent != null && !hideSections) {
            content.item(key = "music") { musicContent() }
        }
        if (!hideSections) {
            content.item(key = "actions") {
                TgRoomFrostedActions(
                    state = state,
                    onCallClick = onCallClick,
                    onVideoCallClick = onVideoCallClick,
                    onCallLink = onCallLink,
                )
            }
        }
        if (!hideSections) {
            val roomDm = state.roomType as? RoomDetailsType.Dm
            val topicExists = state.roomTopic as? RoomTopicState.ExistingTopic
            val topic = topicExists?.topic
            val alias = state.roomAlias
            // The info item appears for a DM, an existing topic or any alias. A group room with no
            // alias and a topic state other than ExistingTopic gets no info item.
            if (roomDm != null || topic != null || alias != null) {
                content.item(key = "info") {
                    TgRoomInfoSection(
                        dm = roomDm,
                        state = state,
                        topic = topic,
                        alias = alias,
                    )
                }
            }
        }
        if (!hideSections && state.roomType is RoomDetailsType.Room) {
            val isChannel = state.isChannel
            // canEdit is what reaches the manage section as canInvite. So in a non-channel room
            // the manage section is never given invite rights, even when state.canInvite is true.
            val canEdit = isChannel && state.canInvite
            // isChannel alone makes showManage true, so channels always get this item. A
            // non-channel room with only canShowKnockRequests true still gets it too.
            val showManage = isChannel || canEdit || state.canShowKnockRequests ||
                state.displayRolesAndPermissionsSettings || state.canShowSecurityAndPrivacy
            if (showManage) {
                content.item(key = "manage") {
                    TgRoomManageSection(
                        isChannel = isChannel,
                        state = state,
                        onEditDetails = onEditDetails,
                        canInvite = canEdit,
                        onInvite = onInvite,
                        onRolesAndPermissions = onRolesAndPermissions,
                        onSecurity = onSecurity,
                        onKnockRequests = onKnockRequests,
                    )
                }
            }
        }
        if (!hideSections) {
            content.item(key = "content_protection") { contentProtectionContent.invoke() }
        }
        // The gap and the sticky tab bar stay even when hideSections is true.
        content.item(key = "tabs_gap") { Spacer(modifier = Modifier.height(12.dp)) }
        content.stickyHeader {
            TgRoomTabBar(
                tabs = tabs,
                selectedTab = tab,
                onTabSelected = { selectedTabIndex.value = it.ordinal },
            )
        }
        when (tab) {
            TgRoomTab.Info -> {
                val members = state.members
                val canInvite = state.canInvite
                // Unlike the manage section, this invite row depends on state.canInvite alone,
                // with no channel check.
                if (canInvite) {
                    content.item(key = "members_invite") {
                        TgMembersInviteRow(
                            members = members,
                            onInvite = onInvite,
                        )
                    }
                }
                members.forEachIndexed { index, member ->
                    content.item(key = "member_${member.userId}", contentType = "member") {
                        TgMemberRow(
                            index = index,
                            canInvite = canInvite,
                            members = members,
                            member = member,
                            onClick = onMemberClick,
                        )
                    }
                }
            }
            // The other tabs hand the same scope to the shared media section, which adds its own
            // items for the matching ProfileSharedMediaTab.
            TgRoomTab.Media -> section.content(content, ProfileSharedMediaTab.Media)
            TgRoomTab.Files -> section.content(content, ProfileSharedMediaTab.Files)
            TgRoomTab.Music -> section.content(content, ProfileSharedMediaTab.Music)
            TgRoomTab.Links -> section.content(content, ProfileSharedMediaTab.Links)
            TgRoomTab.Voice -> section.content(content, ProfileSharedMediaTab.Voice)
        }
        // This spacer is appended last for every tab, so each body ends with 88 dp of empty space.
        content.item(key = "bottom_inset") { Spacer(Modifier.height(88.dp)) }
    }
}
