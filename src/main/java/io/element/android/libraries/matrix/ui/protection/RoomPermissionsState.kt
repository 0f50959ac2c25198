package io.element.android.libraries.matrix.ui.protection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPermissions

/** What [block] says of our permissions here: [default] until read, read again when the room's power levels change. */
@Composable
fun <T> BaseRoom.permissionsAsState(default: T, block: suspend (RoomPermissions) -> T): State<T> {
    val roomInfo by roomInfoFlow.collectAsState()
    return produceState(default, this, roomInfo.roomPowerLevels) {
        value = block(roomPermissions())
    }
}
