/*
 * Derives the joined spaces from the room list and opens a space room list for each. Each list's
 * current space and children are combined into one list of filters. The selection is a remembered
 * space id, matched against the current filters on each composition.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/** The space folders: one per joined space, with the rooms its m.space.child events name; the selection is kept by space id. */
class SpaceFiltersPresenter(
    private val client: MatrixClient,
) : Presenter<SpaceFiltersState> {
    @Composable
    override fun present(): SpaceFiltersState {
        val rooms by client.roomListService.allRooms.collectAsState()
        // Only joined spaces get a folder; invited spaces are skipped.
        val spaceIds = remember(rooms) {
            rooms.filter { it.info.isSpace && it.info.currentUserMembership == CurrentUserMembership.JOINED }.map { it.roomId }
        }
        // remember compares keys with equals, so a room-list update that leaves the space ids
        // unchanged keeps the existing combined flow.
        val filtersFlow = remember(spaceIds) {
            // combine over no flows emits nothing, so the empty case needs its own single empty
            // list.
            if (spaceIds.isEmpty()) return@remember flowOf<ImmutableList<SpaceServiceFilter>>(persistentListOf())
            val lists = spaceIds.map { client.spaceService.spaceRoomList(it) }
            // No list is emitted until every inner flow has emitted once. Spaces whose current
            // space is null are dropped, and the rest keep spaceIds' order.
            combine(
                lists.map { list ->
                    combine(list.currentSpaceFlow, list.spaceRoomsFlow) { space, children ->
                        space?.let { SpaceServiceFilter(it, children.map { child -> child.roomId }.toImmutableList()) }
                    }
                },
            ) { filters -> filters.filterNotNull().toImmutableList() }
        }
        // The filters stay empty until the first combined list arrives.
        val filters: ImmutableList<SpaceServiceFilter> by filtersFlow.collectAsState(persistentListOf())
        var selectedId by remember { mutableStateOf<RoomId?>(null) }
        // If the selected space is no longer among the filters, the state becomes Unselected.
        // selectedId is kept, though, so the folder is selected again if that space returns.
        val selected = filters.firstOrNull { it.spaceRoom.roomId == selectedId }
        return if (selected == null) {
            SpaceFiltersState.Unselected(filters) { event ->
                when (event) {
                    is SpaceFiltersEvent.Unselected.SelectFilter -> selectedId = event.filter.spaceRoom.roomId
                }
            }
        } else {
            SpaceFiltersState.Selected(selected, filters) { event ->
                when (event) {
                    is SpaceFiltersEvent.Selected.SelectFilter -> selectedId = event.filter.spaceRoom.roomId
                    SpaceFiltersEvent.Selected.ClearSelection -> selectedId = null
                }
            }
        }
    }
}
