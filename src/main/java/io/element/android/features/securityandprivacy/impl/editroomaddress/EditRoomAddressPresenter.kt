/*
 * Keeps the typed local part of a room address and checks it on every change. The whole address is
 * always "#", the local part, ":" and the session's server name. The check runs in a
 * LaunchedEffect keyed on the local part, so a newer keystroke cancels an older check still
 * waiting on the homeserver. Save writes that address as the room's canonical alias and reports
 * its progress as an AsyncAction.
 */
package io.element.android.features.securityandprivacy.impl.editroomaddress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import kotlinx.coroutines.launch

/**
 * Presents the address editor of [room]: the typed name is checked for its form ([roomAliasHelper]) and, on
 * the homeserver ([client]), for another room having it; Save makes it the room's canonical alias.
 */
class EditRoomAddressPresenter(
    private val room: JoinedRustRoom,
    private val client: MatrixClient,
    private val roomAliasHelper: DefaultRoomAliasHelper,
) : Presenter<EditRoomAddressState> {
    interface Factory {
        fun create(): EditRoomAddressPresenter

        /** The assisted factory the graph hands out. */
        class Impl(
            private val room: JoinedRustRoom,
            private val client: MatrixClient,
            private val roomAliasHelper: DefaultRoomAliasHelper,
        ) : Factory {
            override fun create() = EditRoomAddressPresenter(room, client, roomAliasHelper)
        }
    }

    @Composable
    override fun present(): EditRoomAddressState {
        val coroutineScope = rememberCoroutineScope()
        // Addresses are made on our own homeserver.
        val serverName = remember { client.sessionId.value.substringAfter(':') }
        val savedAlias = remember { room.roomInfoFlow.value.canonicalAlias }
        // Starts from the room's current alias, so "#team:server" gives "team"; with no alias the
        // field starts empty.
        var localPart by remember { mutableStateOf(savedAlias?.removePrefix("#")?.substringBefore(':').orEmpty()) }
        var validity by remember { mutableStateOf(RoomAddressValidity.Unknown) }
        var saveAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        LaunchedEffect(localPart) {
            val alias = "#$localPart:$serverName"
            // Cleared first, so no stale verdict shows while the lookup is pending.
            validity = RoomAddressValidity.Unknown
            validity = when {
                // An empty name, or the address the room already has, gets no verdict, so it can't
                // be saved.
                localPart.isEmpty() || alias == savedAlias -> RoomAddressValidity.Unknown
                // The form is checked locally first, and only a well-formed alias is looked up. A
                // null room id means the name is free, and a failed lookup leaves the verdict
                // Unknown.
                !roomAliasHelper.isRoomAliasValid(alias) -> RoomAddressValidity.InvalidSymbols
                else -> client.resolveRoomAlias(RoomAlias(alias)).fold(
                    { roomId -> if (roomId == null) RoomAddressValidity.Valid else RoomAddressValidity.NotAvailable },
                    { RoomAddressValidity.Unknown },
                )
            }
        }

        fun handleEvent(event: EditRoomAddressEvent) {
            when (event) {
                is EditRoomAddressEvent.UpdateLocalPart -> localPart = event.localPart
                // Builds the address from the local part at the moment of the tap.
                EditRoomAddressEvent.Save -> coroutineScope.launch {
                    saveAction = AsyncAction.Loading
                    saveAction = room.updateCanonicalAlias(RoomAlias("#$localPart:$serverName")).fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
                }
            }
        }

        return EditRoomAddressState(localPart, serverName, validity, saveAction, ::handleEvent)
    }
}
