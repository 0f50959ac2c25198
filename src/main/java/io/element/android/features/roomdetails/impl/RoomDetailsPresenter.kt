/*
 * Builds the room details screen's state from the room list's entry for this room, the room's
 * members, its permissions, the links posted in it and the developer mode preference. Every
 * composition looks the room up again by id in the client's room list and builds a new
 * RoomDetailsState from whatever it finds. Members and the knock request count live in remembered
 * state, and LaunchedEffects refill them when the room info they are keyed on changes. The
 * returned event sink copies text to the clipboard or launches leave and notification calls on the
 * client in the composition's coroutine scope.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.key
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.room.StateEventType
import io.element.android.libraries.matrix.ui.protection.permissionsAsState
import io.element.android.libraries.mediaviewer.impl.profile.ProfileLinksDataSource
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.launch

/**
 * The room details of [room]: its name, topic, members and notification mode from the room list and
 * the room, the links posted in it ([profileLinksDataSource]), and the menu's actions on the homeserver.
 */
class RoomDetailsPresenter(
    private val client: MatrixClient,
    private val room: BaseRoom,
    private val clipboardHelper: AndroidClipboardHelper,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val profileLinksDataSource: ProfileLinksDataSource,
    private val userProfilePresenterFactory: UserProfilePresenter.Factory,
) : Presenter<RoomDetailsState> {
    /**
     * Creates one presenter per room; Impl holds the injected dependencies and passes them to the
     * constructor together with the given room.
     */
    interface Factory {
        fun create(room: BaseRoom): RoomDetailsPresenter

        /** The assisted factory the node factories read from the graph. */
        class Impl(
            private val client: MatrixClient,
            private val clipboardHelper: AndroidClipboardHelper,
            private val appPreferencesStore: DefaultAppPreferencesStore,
            private val profileLinksDataSource: ProfileLinksDataSource,
            private val userProfilePresenterFactory: UserProfilePresenter.Factory,
        ) : Factory {
            override fun create(room: BaseRoom): RoomDetailsPresenter = RoomDetailsPresenter(client, room, clipboardHelper, appPreferencesStore, profileLinksDataSource, userProfilePresenterFactory)
        }
    }

    @Composable
    override fun present(): RoomDetailsState {
        val coroutineScope = rememberCoroutineScope()
        val rooms by client.roomListService.allRooms.collectAsState()
        val showDebugInfo by remember { appPreferencesStore.isDeveloperModeEnabledFlow() }.collectAsState(initial = false)
        // Null when the room is missing from the room list. Then the name falls back to the raw
        // room id and the notification mode stays null.
        val roomInfo = rooms.firstOrNull { it.roomId == room.roomId }?.info
        var members by remember { mutableStateOf(emptyList<RoomMember>()) }
        // Keyed on the joined member count, so the member list reloads whenever that count
        // changes, including when it first goes from null to a number. A failed load keeps the
        // previous list.
        LaunchedEffect(roomInfo?.joinedMembersCount) {
            room.getMembers().onSuccess { members = it }
        }
        var knockRequestsCount by remember { mutableStateOf<Int?>(null) }
        // Keyed on the whole room info, so any info change re-reads the count. Only a
        // JoinedRustRoom gets a count; other rooms, or a failed read, leave it null.
        LaunchedEffect(roomInfo) {
            if (room is JoinedRustRoom) knockRequestsCount = KnockRequestsService(room).knockRequests().getOrNull()?.size
        }
        // The roles and permissions row: we may change the room's power levels.
        val canChangeRoles by room.permissionsAsState(false) { it.canSendState(StateEventType.RoomPowerLevels) }
        // The security and privacy row shows to those whose power level lets them change the join rule.
        val canChangeJoinRules by room.permissionsAsState(false) { it.canSendState(StateEventType.RoomJoinRules) }
        // The top bar's edit button: we may change the room's name or topic.
        val canChangeName by room.permissionsAsState(false) { it.canSendState(StateEventType.RoomName) }
        val canChangeTopic by room.permissionsAsState(false) { it.canSendState(StateEventType.RoomTopic) }
        val links by profileLinksDataSource.linksState.collectAsState()
        // The Unit key starts observing the timeline once, when this presenter enters the
        // composition, and not again on recomposition.
        LaunchedEffect(Unit) {
            profileLinksDataSource.observeTimeline()
        }
        val dmUserId = roomInfo?.dmUserId
        // A room counts as a DM only when it is flagged as a DM and also has a DM user id. If
        // either is missing, it is shown as a group room.
        val roomType = if (roomInfo?.isDm == true && dmUserId != null) {
            // Until the members have loaded, the other member is a RoomMember built from the id
            // alone, with its other two fields null.
            RoomDetailsType.Dm(members.firstOrNull { it.userId == dmUserId } ?: RoomMember(dmUserId, null, null))
        } else {
            RoomDetailsType.Room
        }
        // A DM's menu blocks or unblocks the other member through their profile's presenter.
        val dmOtherMemberDetailsState = (roomType as? RoomDetailsType.Dm)?.let { dm ->
            key(dm.otherMember.userId) {
                // Keying on the user id gives a different other member a fresh profile presenter
                // instead of reusing the remembered one.
                remember { userProfilePresenterFactory.create(dm.otherMember.userId) }.present()
            }
        }

        fun handleEvent(event: RoomDetailsEvent) {
            when (event) {
                RoomDetailsEvent.CopyRoomId -> clipboardHelper.copyPlainText(room.roomId.value)
                is RoomDetailsEvent.CopyToClipboard -> clipboardHelper.copyPlainText(event.text)
                is RoomDetailsEvent.LeaveRoom -> coroutineScope.launch { client.leaveRoom(room.roomId) }
                RoomDetailsEvent.MuteNotification -> coroutineScope.launch { client.setRoomNotificationMode(room.roomId, RoomNotificationMode.MUTE) }
                // Unmuting restores the default rule.
                RoomDetailsEvent.UnmuteNotification -> coroutineScope.launch { client.setRoomNotificationMode(room.roomId, null) }
            }
        }

        // For example, with no room info and 3 loaded members, memberCount is 3 and
        // roomNotificationSettings is null. With an events_default of 50, isChannel is true; a
        // missing value counts as 0, which is false. Editing, inviting, knock requests and
        // security require a group room.
        return RoomDetailsState(
            roomId = room.roomId,
            roomName = roomInfo?.name ?: room.roomId.value,
            roomAvatarUrl = roomInfo?.avatarUrl,
            roomTopic = roomInfo?.topic?.let(RoomTopicState::ExistingTopic),
            roomAlias = roomInfo?.canonicalAlias,
            memberCount = roomInfo?.joinedMembersCount ?: members.size.toLong(),
            roomType = roomType,
            roomNotificationSettings = roomInfo?.let { it.userDefinedNotificationMode ?: RoomNotificationMode.ALL_MESSAGES },
            canEdit = roomType == RoomDetailsType.Room && (canChangeName || canChangeTopic),
            isChannel = (roomInfo?.roomPowerLevels?.values?.eventsDefault ?: 0L) > 0L,
            canInvite = roomType == RoomDetailsType.Room,
            canShowKnockRequests = roomType == RoomDetailsType.Room,
            knockRequestsCount = knockRequestsCount,
            displayRolesAndPermissionsSettings = canChangeRoles,
            canShowSecurityAndPrivacy = roomType == RoomDetailsType.Room && canChangeJoinRules,
            members = members,
            dmOtherMemberDetailsState = dmOtherMemberDetailsState,
            // The menu's report entry follows no room type (share is a group's, block a DM's).
            canReportRoom = true,
            showDebugInfo = showDebugInfo,
            links = links,
            eventSink = ::handleEvent,
        )
    }
}
