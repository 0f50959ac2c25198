package io.element.android.features.space.impl.root

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/**
 * The space screen's state: the space ([spaceInfo], null until known) and its rooms, what the user
 * may do with them, and the manage mode in which rooms are picked for removal.
 */
data class SpaceState(
    val spaceInfo: SpaceRoom?,
    val children: ImmutableList<SpaceRoom>,
    val hasMoreToLoad: Boolean,
    val canAccessSpaceSettings: Boolean,
    val canEditSpaceGraph: Boolean,
    /** The manage action shows when the user may edit the space and it has rooms to manage. */
    val showManageRoomsAction: Boolean,
    val isManageMode: Boolean,
    val selectedRoomIds: ImmutableSet<RoomId>,
    /** Removal of the selected rooms: Confirming while the dialog asks, then Loading, Failure or Success. */
    val removeRoomsAction: AsyncAction<Unit>,
    val eventSink: (SpaceEvent) -> Unit,
)
