package io.element.android.features.home.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.features.announcement.api.Announcement
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcherKt
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarMessage
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.indicator.impl.DefaultIndicatorService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.api.SessionData
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope

/**
 * The home's state: the room list, the signed-in user between the accounts next to it, and the unread
 * total of the tab bar. Built by [HomePresenterMetroFactory].
 */
@Suppress("UNCHECKED_CAST")
class HomePresenter(
    private val client: MatrixClient,
    private val syncService: RustSyncService,
    private val snackbarDispatcher: SnackbarDispatcher,
    private val indicatorService: DefaultIndicatorService,
    private val roomListPresenter: Presenter<RoomListState>,
    private val homeSpacesPresenter: Presenter<SpaceListState>,
    private val rageshakeFeatureAvailability: DefaultRageshakeFeatureAvailability,
    private val sessionStore: DatabaseSessionStore,
    private val announcementService: DefaultAnnouncementService,
    private val featureFlagService: DefaultFeatureFlagService,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val appCoroutineScope: CoroutineScope,
) : Presenter<HomeState> {
    @Composable
    override fun present(): HomeState {
        val roomListState = roomListPresenter.present()
        val rooms by client.roomListService.allRooms.collectAsState()
        var currentUserAndNeighbors by remember { mutableStateOf<ImmutableList<MatrixUser>>(persistentListOf(MatrixUser(client.sessionId.value))) }
        LaunchedEffect(Unit) {
            val current = client.getUserProfile().getOrNull() ?: MatrixUser(client.sessionId.value)
            val users = sessionStore.getAllSessions().map { if (it.userId == current.userId) current else MatrixUser(it.userId) }
            currentUserAndNeighbors = users.currentAndNeighbors(current).toImmutableList()
        }
        val totalUnreadCount = rooms
            .filter { it.info.currentUserMembership == CurrentUserMembership.JOINED }
            .sumOf { it.info.numUnreadMessages }
            .toInt()
        // The multi-account announcement shows while it is not dismissed and more than one account is signed in.
        val showMultiAccountAnnouncement by remember {
            combine(
                announcementService.announcementsToShowFlow(),
                flow { emit(sessionStore.getAllSessions()) },
                HomePresenterShowMultiAccountLambda(null) as suspend (List<Announcement>, List<SessionData>) -> Boolean,
            )
        }.collectAsState(false)
        val snackbarMessage = SnackbarDispatcherKt.collectSnackbarMessageAsState(snackbarDispatcher, currentComposer).value as SnackbarMessage?
        return HomeState(
            roomListState = roomListState,
            currentUserAndNeighbors = currentUserAndNeighbors,
            totalUnreadCount = totalUnreadCount,
            snackbarMessage = snackbarMessage,
            showMultiAccountAnnouncement = showMultiAccountAnnouncement,
            onAnnouncementDismissed = { announcement -> appCoroutineScope.launch { announcementService.onAnnouncementDismissed(announcement) } },
        )
    }
}

/** The current user between the accounts before and after it, when there are both; the current user first otherwise. */
private fun List<MatrixUser>.currentAndNeighbors(current: MatrixUser): List<MatrixUser> {
    val index = indexOfFirst { it.userId == current.userId }
    if (index < 0) return listOf(current)
    return if (size >= 3) {
        listOf(this[(index - 1 + size) % size], current, this[(index + 1) % size])
    } else {
        listOf(current) + filterIndexed { i, _ -> i != index }
    }
}

data class HomeState(
    val roomListState: RoomListState,
    /** Three entries: the current user in the middle; otherwise the current user first. */
    val currentUserAndNeighbors: ImmutableList<MatrixUser>,
    val totalUnreadCount: Int,
    /** The app's snackbar message to show now. */
    val snackbarMessage: SnackbarMessage?,
    val showMultiAccountAnnouncement: Boolean,
    val onAnnouncementDismissed: (Announcement) -> Unit,
)

/** The home's spaces list; the spaces are not in the build yet, so it holds nothing. */
class SpaceListState
