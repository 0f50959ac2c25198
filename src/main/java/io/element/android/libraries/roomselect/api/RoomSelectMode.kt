package io.element.android.libraries.roomselect.api

import io.element.android.libraries.matrix.api.core.RoomId

/**
 * Sealed, so a when over the mode is exhaustive. Forward is the only case.
 */
sealed interface RoomSelectMode {
    data class Forward(val fromRoomId: RoomId) : RoomSelectMode
}
