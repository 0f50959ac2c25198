package io.element.android.libraries.matrix.api.spaces

import kotlinx.coroutines.flow.StateFlow

/** The paginated list of a space's rooms. */
interface SpaceRoomList {
    /** The space itself, null until it is known. */
    val currentSpaceFlow: StateFlow<SpaceRoom?>

    /** The space's rooms, kept up to date. */
    val spaceRoomsFlow: StateFlow<List<SpaceRoom>>
}
