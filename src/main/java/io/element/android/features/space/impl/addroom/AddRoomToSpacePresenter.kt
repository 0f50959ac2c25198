/*
 * Builds the add-rooms screen state from two flows, the client's room list and the space's
 * children. Both are collected as Compose state, so the offered rooms are recomputed on every
 * emission. The picks and the save progress live in remembered state. Events come back through
 * handleEvent, and Save launches the adds in the composition's scope.
 */
package io.element.android.features.space.impl.addroom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.space.impl.root.SpaceViewContent
import io.element.android.features.space.impl.root.changeEach
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.launch

/**
 * Presents the rooms that can be added to a space: joined rooms only, no DMs, no spaces, none
 * already in the space. Saving adds the picked rooms one by one; a failure keeps those not added yet
 * picked.
 */
class AddRoomToSpacePresenter(
    private val spaceId: RoomId,
    private val matrixClient: MatrixClient,
    private val spaceRoomList: SpaceRoomList,
    private val spaceService: RustSpaceService,
) : Presenter<AddRoomToSpaceState> {
    @Composable
    override fun present(): AddRoomToSpaceState {
        // Tied to the composition, so leaving the screen cancels a save that is still running.
        val coroutineScope = rememberCoroutineScope()
        val allRooms by matrixClient.roomListService.allRooms.collectAsState()
        val children by spaceRoomList.spaceRoomsFlow.collectAsState()
        var selectedRoomIds by remember { mutableStateOf(emptySet<RoomId>()) }
        var saveAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        // Ids of every space in the client's room list, handed to the filter together with the
        // space's children.
        val clientOwnedSpaces = allRooms.filter { it.info.isSpace }.map { it.roomId }.toSet()
        val joinedRoomsInSpaces = children.map { it.roomId }.toSet()
        // The filter lambda (SpaceViewContent id 13): joined rooms, neither spaces nor DMs, in neither set.
        val rooms = allRooms.map { it.info }.filter(SpaceViewContent(13).let { filter ->
            { info -> filter(info, clientOwnedSpaces, joinedRoomsInSpaces) as Boolean }
        })

        fun handleEvent(event: AddRoomToSpaceEvent) {
            when (event) {
                is AddRoomToSpaceEvent.ToggleRoom -> selectedRoomIds =
                    if (event.roomId in selectedRoomIds) selectedRoomIds - event.roomId else selectedRoomIds + event.roomId
                AddRoomToSpaceEvent.Save -> coroutineScope.launch {
                    saveAction = AsyncAction.Loading
                    // Each room reported as added leaves selectedRoomIds right away. If A is added
                    // and B fails, A is no longer picked while B stays picked, and a second Save
                    // tries B again.
                    val failure = changeEach(selectedRoomIds, { spaceService.addChildToSpace(it, spaceId) }) { selectedRoomIds = selectedRoomIds - it }
                    saveAction = failure?.let { AsyncAction.Failure(it) } ?: AsyncAction.Success(Unit)
                }
                // Resets the save state so that a shown failure or success can be dismissed.
                AddRoomToSpaceEvent.ClearSaveAction -> saveAction = AsyncAction.Uninitialized
            }
        }

        // handleEvent reads the state values when it runs, not when this state is built, so a
        // toggle works on the picks current at that moment.
        return AddRoomToSpaceState(
            rooms = rooms.toImmutableList(),
            selectedRoomIds = selectedRoomIds.toImmutableSet(),
            saveAction = saveAction,
            eventSink = ::handleEvent,
        )
    }
}
