package io.element.android.features.space.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.launch

/**
 * The space screen's presenter over the space's room list; whether the user may edit the space's
 * rooms comes from the space service. Removing the picked rooms asks first, then removes each from
 * the space; a failure leaves the rooms not yet removed picked.
 */
class SpacePresenter(
    private val spaceId: RoomId,
    private val spaceRoomList: SpaceRoomList,
    private val spaceService: RustSpaceService,
) : Presenter<SpaceState> {
    @Composable
    override fun present(): SpaceState {
        val coroutineScope = rememberCoroutineScope()
        val spaceInfo by spaceRoomList.currentSpaceFlow.collectAsState()
        val children by spaceRoomList.spaceRoomsFlow.collectAsState()
        var canEditSpaceGraph by remember { mutableStateOf(false) }
        var isManageMode by remember { mutableStateOf(false) }
        var selectedRoomIds by remember { mutableStateOf(emptySet<RoomId>()) }
        var removeRoomsAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        LaunchedEffect(spaceId) {
            canEditSpaceGraph = spaceService.canEditSpaceGraph(spaceId)
        }

        fun handleEvent(event: SpaceEvent) {
            when (event) {
                SpaceEvent.EnterManageMode -> isManageMode = true
                SpaceEvent.ExitManageMode -> {
                    isManageMode = false
                    selectedRoomIds = emptySet()
                }
                is SpaceEvent.ToggleRoomSelection -> selectedRoomIds =
                    if (event.roomId in selectedRoomIds) selectedRoomIds - event.roomId else selectedRoomIds + event.roomId
                SpaceEvent.RemoveSelectedRooms -> removeRoomsAction = AsyncAction.Confirming
                SpaceEvent.ConfirmRoomRemoval -> coroutineScope.launch {
                    removeRoomsAction = AsyncAction.Loading
                    val failure = changeEach(selectedRoomIds, { spaceService.removeChildFromSpace(it, spaceId) }) { selectedRoomIds = selectedRoomIds - it }
                    removeRoomsAction = failure?.let { AsyncAction.Failure(it) } ?: AsyncAction.Success(Unit)
                    if (failure == null) isManageMode = false
                }
                SpaceEvent.ClearRemoveAction -> removeRoomsAction = AsyncAction.Uninitialized
            }
        }

        return SpaceState(
            spaceInfo = spaceInfo,
            children = children.toImmutableList(),
            hasMoreToLoad = false,
            // The space settings flow (SpaceSettingsFlowNode) shows nothing yet, so its menu item stays hidden.
            canAccessSpaceSettings = false,
            canEditSpaceGraph = canEditSpaceGraph,
            showManageRoomsAction = canEditSpaceGraph && children.isNotEmpty(),
            isManageMode = isManageMode,
            selectedRoomIds = selectedRoomIds.toImmutableSet(),
            removeRoomsAction = removeRoomsAction,
            eventSink = ::handleEvent,
        )
    }

    /**
     * Eight-dependency factory. The graph builds its clear-cache use case with it, a class
     * whose package is not known here, so [invoke] has no product yet.
     */
    class MetroFactory(
        val context: InstanceFactory<*>,
        val matrixClient: InstanceFactory<*>,
        val coroutineDispatchers: Provider<*>,
        val cacheService: Provider<*>,
        val okHttpClient: Provider<*>,
        val pushService: Provider<*>,
        val seenInvitesStore: Provider<*>,
        val activeRoomsHolder: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = error("No product is known for this factory")
    }
}

/**
 * Runs [change] for each of [roomIds] in turn, calling [onChanged] after each success, and stops at the
 * first failure, which it gives (null when every change went through).
 */
internal suspend fun changeEach(roomIds: Set<RoomId>, change: suspend (RoomId) -> Result<Unit>, onChanged: (RoomId) -> Unit): Throwable? {
    for (roomId in roomIds) {
        change(roomId).onSuccess { onChanged(roomId) }.onFailure { return it }
    }
    return null
}
