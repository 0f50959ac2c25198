/*
 * Builds the chats tab's state on each composition from the client's room list. Rooms are narrowed
 * by the selected space folder, pinned rooms are moved to the front, and each room is mapped to a
 * row summary. The rows are then split into the visible list and the archived list using the
 * archive store's set. An inner SpaceFiltersPresenter reads the same allRooms flow and supplies
 * the folder state. One event sink handles row actions: menu, banner and archive events change
 * state or the store directly, and the rest run as client calls on the composition's coroutine
 * scope.
 */
package io.element.android.features.home.impl.roomlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.home.impl.filters.RoomListFiltersState
import io.element.android.features.home.impl.model.ChatType
import io.element.android.features.home.impl.model.LatestEvent
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.features.home.impl.spacefilters.SpaceFiltersPresenter
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.libraries.accountemail.impl.DefaultAccountEmailStatus
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.roomlist.LatestEventValue
import io.element.android.libraries.matrix.api.roomlist.RoomSummary
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The chats tab's room list: the client's rooms (pinned ones first, then the latest activity first) as
 * rows, and the rows' actions sent to the homeserver; the list follows the homeserver by itself.
 */
class RoomListPresenter(
    private val client: MatrixClient,
    private val archivedChatsStore: ArchivedChatsStore,
    // the account's e-mail banner
    private val accountEmailStatus: DefaultAccountEmailStatus? = null,
) : Presenter<RoomListState> {
    /**
     * Its present() is called inside this present(), so its remembered space selection lives in
     * the same composition as the list.
     */
    private val spaceFiltersPresenter = SpaceFiltersPresenter(client)

    @Composable
    override fun present(): RoomListState {
        // The coroutines launched here (banner hiding and client calls) are cancelled when this
        // presenter leaves the composition.
        val scope = rememberCoroutineScope()
        val spaceFiltersState = spaceFiltersPresenter.present()
        // collectAsState takes no initial value here, so allRooms is a StateFlow and the first
        // composition already has the current rooms. Each new list reruns the remembered chain
        // below.
        val allRooms by client.roomListService.allRooms.collectAsState()
        // A selected space folder narrows the list to the space's rooms.
        val selectedFilter = (spaceFiltersState as? SpaceFiltersState.Selected)?.selectedFilter
        // The filter keeps allRooms' order. For example, descendants {A, B} and rooms [A, C, B]
        // give [A, B].
        val rooms = remember(allRooms, selectedFilter) {
            if (selectedFilter != null) allRooms.filter { it.roomId in selectedFilter.descendants } else allRooms
        }
        // This holds the set of archived room ids, which the two remembered splits below test with
        // `in`.
        val archived by archivedChatsStore.archived.collectAsState()
        // The Unit key makes the load run once each time this enters the composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // A failed read leaves the list unarchived; the next archive or unarchive reads again.
            runCatching { archivedChatsStore.load() }.onFailure { Timber.w(it, "Could not read the archived chats") }
        }
        // --- the account's e-mail banner: checked again when this session confirms an address
        var showAccountEmailBanner by remember { mutableStateOf(false) }
        // remember keeps one flow instance, so collection is not restarted on each recomposition.
        // Without a status, the flow is a single null and the effect below returns at once.
        val confirmedEmail by remember { accountEmailStatus?.sessionEmailChange() ?: kotlinx.coroutines.flow.flowOf(null) }.collectAsState(null)
        // This runs on the first composition and again for each newly confirmed address. The
        // banner is shown only when the account has no e-mail and the banner was not hidden.
        LaunchedEffect(confirmedEmail) {
            val status = accountEmailStatus ?: return@LaunchedEffect
            showAccountEmailBanner = !status.hasEmail() && !status.isBannerHidden()
        }
        // --- end of the account's e-mail banner
        var contextMenu by remember { mutableStateOf<RoomListState.ContextMenu>(RoomListState.ContextMenu.Hidden) }
        // sortedByDescending is stable, so favourites come first and each group keeps the
        // service's order. For example, [A, B★, C] gives [B, A, C].
        val allSummaries = remember(rooms) {
            rooms.sortedByDescending { it.info.isFavorite }.map { it.toRoomListRoomSummary() }
        }
        // This split and the one below partition allSummaries: each row lands in exactly one of
        // the two lists, in the same order.
        val summaries = remember(allSummaries, archived) {
            allSummaries.filter { RoomId(it.roomId) !in archived }.toImmutableList()
        }
        val archivedSummaries = remember(allSummaries, archived) {
            allSummaries.filter { RoomId(it.roomId) in archived }.toImmutableList()
        }
        // Empty is also chosen when every room is archived. For example, two rooms that are both
        // archived give Empty, while archivedSummaries holds both.
        val contentState = if (summaries.isEmpty()) {
            RoomListContentState.Empty
        } else {
            RoomListContentState.Rooms(
                summaries = summaries,
                seenRoomInvites = persistentSetOf(),
                showUnreadCount = true,
                showAllActivity = false,
            )
        }
        // The sink is a new lambda on each composition, so it always tests the current archived
        // set.
        return RoomListState(
            contentState = contentState,
            filtersState = remember { RoomListFiltersState() },
            spaceFiltersState = spaceFiltersState,
            hideInvitesAvatars = false,
            eventSink = { event ->
                when (event) {
                    is RoomListEvent.ShowContextMenu -> contextMenu = event.summary.toContextMenu(RoomId(event.summary.roomId) in archived)
                    // Only the local state changes; nothing is sent to the server.
                    RoomListEvent.HideContextMenu -> contextMenu = RoomListState.ContextMenu.Hidden
                    // The banner is hidden locally at once. Hiding it persistently is launched
                    // separately, and only when there is a status.
                    RoomListEvent.DismissBanner -> {
                        showAccountEmailBanner = false
                        accountEmailStatus?.let { status -> scope.launch { status.hideBanner() } }
                    }
                    // The store changes its list at once, and rolls it back when the server fails.
                    is RoomListEvent.SetRoomIsArchived -> archivedChatsStore.setArchived(event.roomId.value, event.isArchived)
                    else -> scope.handleEvent(event)
                }
            },
            contextMenu = contextMenu,
            archivedSummaries = archivedSummaries,
            showAccountEmailBanner = showAccountEmailBanner,
        )
    }

    /**
     * Each event gets its own coroutine, so a slow call never holds back a later one, and
     * completion order is not fixed.
     */
    private fun CoroutineScope.handleEvent(event: RoomListEvent) {
        launch {
            // This when is a statement over a sealed type, so it must be exhaustive. The events
            // the sink handles itself are listed as no-ops in the last branch.
            when (event) {
                is RoomListEvent.SetRoomIsPinned -> client.setRoomFavourite(RoomId(event.roomId), event.isPinned)
                is RoomListEvent.SetRoomIsMuted ->
                    client.setRoomNotificationMode(RoomId(event.roomId), if (event.isMuted) RoomNotificationMode.MUTE else null)
                is RoomListEvent.DeleteRoom -> client.leaveRoom(RoomId(event.roomId))
                // Leaving is all the homeserver offers; the other member keeps the chat.
                is RoomListEvent.DeleteRoomForBoth -> client.leaveRoom(RoomId(event.roomId))
                is RoomListEvent.BlockUser -> {
                    // Both steps run in order in one coroutine: the user is ignored first, then
                    // the room is left. With no DM user, only the leave happens.
                    event.dmUserId?.let { client.ignoreUser(it) }
                    client.leaveRoom(RoomId(event.roomId))
                }
                is RoomListEvent.AcceptInvite -> client.joinRoom(RoomId(event.summary.roomId))
                // The decline menu (decline, decline and block) is not in the build: declining leaves the room.
                is RoomListEvent.ShowDeclineInviteMenu -> client.leaveRoom(RoomId(event.summary.roomId))
                is RoomListEvent.MarkAsRead -> client.markAsRead(event.roomId)
                // The client has no unread mark yet (nothing in the build sets one): the menu's item does nothing.
                is RoomListEvent.MarkAsUnread -> Unit
                // The leave confirmation is not in the build: the chat is left at once.
                is RoomListEvent.LeaveRoom -> client.leaveRoom(event.roomId)
                is RoomListEvent.ShowContextMenu, RoomListEvent.HideContextMenu, is RoomListEvent.SetRoomIsArchived, RoomListEvent.DismissBanner -> Unit
            }
        }
    }

    /** The graph's holder for the presenter's client. */
    class MetroFactory(
        val client: Provider<*>,
        val archivedChatsStore: Provider<*>,
        val accountEmailStatus: Provider<*>,
    ) : Factory<RoomListPresenter> {
        /**
         * Each call reads all three providers and builds a new presenter.
         */
        override fun invoke(): RoomListPresenter = RoomListPresenter(
            client() as MatrixClient,
            archivedChatsStore() as ArchivedChatsStore,
            accountEmailStatus() as DefaultAccountEmailStatus,
        )
    }
}

/**
 * Any positive unread count marks new content: 3 gives true, 0 gives false. The archive flag comes
 * from the caller, because the row summary does not carry it.
 */
private fun RoomListRoomSummary.toContextMenu(isArchived: Boolean) = RoomListState.ContextMenu.Shown(
    roomId = RoomId(roomId),
    roomName = name,
    isDm = isDm,
    dmUserId = dmUserId,
    chatType = chatType,
    hasNewContent = numberOfUnreadMessages > 0,
    isPinned = isPinned,
    isArchived = isArchived,
    isMuted = isMuted,
)

/**
 * The name falls back from the display name to the canonical alias to the raw room id, so it is
 * never null. An INVITED membership gives the INVITE display type, and any other membership gives
 * ROOM.
 */
internal fun RoomSummary.toRoomListRoomSummary(): RoomListRoomSummary {
    val isInvite = info.currentUserMembership == CurrentUserMembership.INVITED
    return RoomListRoomSummary(
        roomId = roomId.value,
        name = info.name ?: info.canonicalAlias ?: roomId.value,
        timestamp = latestEvent?.timestamp?.let(::formatTimestamp),
        lastMessage = latestEvent?.body,
        latestEvent = latestEvent.toLatestEvent(),
        numberOfUnreadMessages = info.numUnreadMessages,
        isHighlighted = false,
        dmUserStatus = null,
        draft = null,
        userDefinedNotificationMode = info.userDefinedNotificationMode,
        displayType = if (isInvite) RoomSummaryDisplayType.INVITE else RoomSummaryDisplayType.ROOM,
        isPinned = info.isFavorite,
        chatType = if (info.isDm) ChatType.Dm else ChatType.Group,
        canDeleteForBoth = false,
        isDm = info.isDm,
        dmUserId = info.dmUserId,
        inviter = info.inviter,
    )
}

/**
 * A missing latest event gives None. SENDING and FAILED map to their own states, and every other
 * send state counts as synced, carrying whether the user sent it.
 */
private fun LatestEventValue?.toLatestEvent(): LatestEvent = when {
    this == null -> LatestEvent.None
    sendState == LatestEventValue.SendState.SENDING -> LatestEvent.Sending
    sendState == LatestEventValue.SendState.FAILED -> LatestEvent.Error
    else -> LatestEvent.Synced(isOwn)
}

/** Today's messages show their time, older ones their day. */
private fun formatTimestamp(timestamp: Long): String {
    // The message time and "today" use the same default zone, so a message from late yesterday
    // shows its day even if it is less than an hour old.
    val zone = ZoneId.systemDefault()
    val time = Instant.ofEpochMilli(timestamp).atZone(zone)
    val today = Instant.now().atZone(zone).toLocalDate()
    // HH:mm is a 24-hour clock, for example 09:05. The month abbreviation follows the default
    // locale, which ofPattern uses.
    return if (time.toLocalDate() == today) time.format(DateTimeFormatter.ofPattern("HH:mm")) else time.format(DateTimeFormatter.ofPattern("d MMM"))
}
