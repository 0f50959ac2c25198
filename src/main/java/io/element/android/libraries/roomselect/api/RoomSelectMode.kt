package io.element.android.libraries.roomselect.api

import io.element.android.libraries.matrix.api.core.RoomId

/**
 * Sealed, so a when over the mode is exhaustive. Forward carries the source room; Share is content shared into the app.
 */
sealed interface RoomSelectMode {
    data class Forward(val fromRoomId: RoomId) : RoomSelectMode

    data object Share : RoomSelectMode
}
