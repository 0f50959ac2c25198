package io.element.android.libraries.matrix.ui.protection

import androidx.compose.runtime.MutableState
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads the room's copy protection into [enabledState]; a read that worked marks the state type as
 * supported ([stateTypeSupported]), a failed one leaves [enabledState] as it was.
 */
suspend fun loadRoomCopyProtectionState(
    protection: RoomCopyProtection,
    room: BaseRoom,
    stateTypeSupported: MutableState<Boolean>,
    enabledState: MutableState<Boolean?>,
) {
    protection.read(room.roomId)
        .onSuccess { enabled ->
            enabledState.value = enabled
            stateTypeSupported.value = true
        }
        .onFailure { stateTypeSupported.value = false }
}

/** Turns the room's copy protection to the opposite of [enabledState], [loading] while it is sent. */
fun updateRoomCopyProtection(
    coroutineScope: CoroutineScope,
    protection: RoomCopyProtection,
    room: BaseRoom,
    enabledState: MutableState<Boolean?>,
    loading: MutableState<Boolean>,
    stateTypeSupported: MutableState<Boolean>,
) {
    val enabled = enabledState.value ?: return
    loading.value = true
    coroutineScope.launch {
        setCopyProtection(protection, room, !enabled, enabledState, stateTypeSupported, loading)
    }
}

/** Applies the copy protection setting and updates the related UI states. */
private suspend fun setCopyProtection(
    roomCopyProtection: RoomCopyProtection,
    room: BaseRoom,
    enabled: Boolean,
    canEnableCopyProtection: MutableState<Boolean?>,
    errorState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>
) {
    val result = roomCopyProtection.set(room as JoinedRustRoom, enabled)
    if (result.isSuccess) {
        // The flag passed to set also becomes the new UI value.
        canEnableCopyProtection.value = enabled
    }
    if (result.isFailure) {
        errorState.value = true
    }
    // Cleared whether the call succeeded or failed.
    loadingState.value = false
}
