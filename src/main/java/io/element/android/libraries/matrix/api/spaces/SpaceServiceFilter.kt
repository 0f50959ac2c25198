package io.element.android.libraries.matrix.api.spaces

import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.collections.immutable.ImmutableList

/** A space the room list can be narrowed to: the space and the rooms it holds. */
data class SpaceServiceFilter(
    val spaceRoom: SpaceRoom,
    val descendants: ImmutableList<RoomId>,
)
