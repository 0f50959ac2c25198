/*
 * Keeps the set of archived room ids for the account, stored as a JSON list in one account data
 * entry. load reads that entry once into a StateFlow that observers collect. setArchived changes
 * the flow first, then writes the whole set back, restoring the previous set and showing a
 * snackbar if anything fails. One mutex serializes loading and every update, so each write starts
 * from the latest set.
 */
package io.element.android.features.home.impl.roomlist

import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarMessage
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import ru.mangokokos.larpgram.R
import timber.log.Timber
import java.util.concurrent.CancellationException

class ArchivedChatsStore(
    private val client: MatrixClient,
    private val scope: CoroutineScope,
    private val snackbarDispatcher: SnackbarDispatcher,
) {
    private val mutex = Mutex()
    private val json = Json {}
    /**
     * Only read or set under the mutex; it stays false if loading throws, so the next call
     * retries.
     */
    private var loaded = false
    private val state = MutableStateFlow<Set<RoomId>>(emptySet())

    val archived: StateFlow<Set<RoomId>> = state.asStateFlow()

    suspend fun load() {
        mutex.withLock { loadLocked() }
    }

    private suspend fun loadLocked() {
        if (loaded) return
        // A null result means no entry exists yet, which yields an empty set.
        val content = (client as RustMatrixClient)
            .getAccountData(ACCOUNT_DATA_TYPE)
            .getOrThrow()
            ?.let { json.decodeFromString<Content>(it) }
        state.value = content
            ?.rooms
            ?.map(::RoomId)
            ?.toSet()
            .orEmpty()
        loaded = true
    }

    fun setArchived(roomId: String, isArchived: Boolean) {
        scope.launch {
            try {
                mutex.withLock {
                    // Loading first means a change made before load() is applied to the stored set
                    // rather than to an empty one.
                    loadLocked()
                    val currentState = state.value
                    val newArchivedRooms = if (isArchived) {
                        currentState + RoomId(roomId)
                    } else {
                        currentState - RoomId(roomId)
                    }
                    // Skips the server write when nothing changed, such as archiving a room that
                    // is already archived.
                    if (newArchivedRooms == currentState) return@launch
                    state.value = newArchivedRooms

                    val value = json.encodeToString(Content(newArchivedRooms.map { it.value }))
                    // Roll back the local state if the server rejects the update
                    (client as RustMatrixClient)
                        .setAccountData(ACCOUNT_DATA_TYPE, value)
                        .onFailure { state.value = currentState }
                        .getOrThrow()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not reported as an archive error.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Не удалось изменить архив чатов")
                snackbarDispatcher.post(SnackbarMessage(R.string.larpgram_archive_error))
            }
        }
    }

    /**
     * The default lets an entry without "rooms" decode as no archived rooms.
     */
    @Serializable
    private data class Content(val rooms: List<String> = emptyList())

    companion object {
        private const val ACCOUNT_DATA_TYPE = "ru.mangokokos.larpgram.archived_chats"
    }
}
