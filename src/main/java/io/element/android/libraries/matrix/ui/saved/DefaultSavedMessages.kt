package io.element.android.libraries.matrix.ui.saved

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.createroom.CreateRoomParameters
import io.element.android.libraries.matrix.api.createroom.RoomPreset
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import io.element.android.libraries.matrix.api.roomdirectory.RoomVisibility
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import timber.log.Timber

/**
 * The account's Saved Messages room ("Избранное"): its id is kept in the account data
 * `example.larpgram.saved_messages` (`{"room_id": …}`). [getOrCreate] finds it there, or creates the room
 * the first time.
 */
class DefaultSavedMessages(
    val client: MatrixClient,
) {
    val mutex = Mutex()

    /** A room created by [getOrCreate] whose account data was not stored yet. */
    var pendingCreatedRoomId: String? = null

    val _roomId = MutableStateFlow<RoomId?>(null)
    val roomId: StateFlow<RoomId?> = _roomId.asStateFlow()

    /** The room id stored in the account data, null when none is stored. */
    suspend fun storedRoomId(): RoomId? =
        client.getAccountData(ACCOUNT_DATA_TYPE).getOrThrow()
            ?.let { JSONObject(it).optString("room_id") }
            ?.takeIf { it.isNotEmpty() }
            ?.let(::RoomId)

    // Moved from RustMatrixClientKnockRoom.getOrCreateCase8 (that file stays out of the build).
    suspend fun getOrCreate(): Result<RoomId> =
        mutex.withLock {
            runCatching {
                var roomId = storedRoomId()?.value
                if (roomId == null) {
                    // A room created by an earlier attempt is reused if its account data was not stored
                    val createdRoomId = pendingCreatedRoomId
                        ?: client.createRoom(
                            CreateRoomParameters(
                                name = "Избранное",
                                isEncrypted = true,
                                isDirect = false,
                                visibility = RoomVisibility.Private,
                                preset = RoomPreset.PRIVATE_CHAT,
                                historyVisibilityOverride = RoomHistoryVisibility.Shared,
                            )
                        ).getOrThrow().value.also { pendingCreatedRoomId = it }
                    val content = JSONObject().put("room_id", createdRoomId).toString()
                    client.setAccountData(ACCOUNT_DATA_TYPE, content).getOrThrow()
                    // The pending id is cleared only after the account data is stored, so if
                    // storing fails the next call reuses the created room instead of creating
                    // another.
                    pendingCreatedRoomId = null
                    // A failure to set the avatar is only logged and does not fail the call; use
                    // closes the room afterwards.
                    client.getJoinedRoom(RoomId(createdRoomId))?.use { room ->
                        room.updateAvatar("image/png", SavedMessagesAvatar.png())
                            .onFailure { Timber.w(it, "Не удалось поставить аватар «Избранного»") }
                    }
                    roomId = createdRoomId
                }
                RoomId(roomId)
            }.onSuccess {
                // The room id is published only after a success, so a failure leaves the previous
                // value in place.
                _roomId.value = it
            }.onFailure {
                Timber.w(it, "«Избранное» не открылось")
            }
        }

    private companion object {
        const val ACCOUNT_DATA_TYPE = "example.larpgram.saved_messages"
    }
}
