/*
 * Holds the state of the new-group screen: a remembered room name, the multi-select user list's
 * state, and the progress of one room creation request. Each CreateRoom event takes the trimmed
 * name and the selected users and builds parameters for an encrypted private chat. It runs the
 * request in the composition's coroutine scope and maps the Result into an AsyncAction. The create
 * button stays off while the name is blank or a request is loading.
 */
package io.element.android.features.createroom.impl.configureroom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.features.startchat.impl.userlist.UserListPresenter
import io.element.android.features.startchat.impl.userlist.UserListState
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.createroom.CreateRoomParameters
import io.element.android.libraries.matrix.api.createroom.RoomPreset
import io.element.android.libraries.matrix.api.roomdirectory.RoomVisibility
import io.element.android.libraries.usersearch.impl.MatrixUserRepository
import kotlinx.coroutines.launch

/**
 * Presents the new group: its name and the members picked through a user search (several at once).
 * Creating it makes a private room that invites them.
 */
class ConfigureRoomPresenter(
    private val client: MatrixClient,
    userRepository: MatrixUserRepository,
) {
    /**
     * Built once per presenter, so the selection survives recompositions of present.
     */
    private val userListPresenter = UserListPresenter(client, userRepository, isMultiSelectionEnabled = true)

    @Composable
    fun present(): ConfigureRoomState {
        val userListState = userListPresenter.present()
        var roomName by remember { mutableStateOf("") }
        // Uninitialized until a create is requested, then Loading, then Success with the new
        // room's id or Failure.
        var createRoomAction by remember { mutableStateOf<AsyncAction<RoomId>>(AsyncAction.Uninitialized) }
        // Tied to the composition, so leaving the screen cancels a pending creation.
        val coroutineScope = rememberCoroutineScope()

        fun handleEvent(event: ConfigureRoomEvent) {
            when (event) {
                is ConfigureRoomEvent.RoomNameChanged -> roomName = event.name
                ConfigureRoomEvent.CreateRoom -> {
                    // Set before launching, so the very next state already disables the create
                    // button while the request runs.
                    createRoomAction = AsyncAction.Loading
                    // Read at tap time, so later edits to the name or the selection do not change
                    // this request.
                    val params = CreateRoomParameters(
                        name = roomName.trim(),
                        isEncrypted = true,
                        visibility = RoomVisibility.Private,
                        preset = RoomPreset.PRIVATE_CHAT,
                        invite = userListState.selectedUsers.map { UserId(it.userId) },
                    )
                    coroutineScope.launch {
                        // fold turns the Result into Success with the room id, or Failure with the
                        // thrown error.
                        createRoomAction = client.createRoom(params).fold({ AsyncAction.Success(it) }, { AsyncAction.Failure(it) })
                    }
                }
                // Only resets the state, which re-enables the button when the name is not blank.
                ConfigureRoomEvent.CancelCreateRoom -> createRoomAction = AsyncAction.Uninitialized
            }
        }

        return ConfigureRoomState(
            roomName = roomName,
            userListState = userListState,
            // A group needs a name; its members may be invited later.
            isCreateButtonEnabled = roomName.isNotBlank() && createRoomAction !is AsyncAction.Loading,
            createRoomAction = createRoomAction,
            eventSink = ::handleEvent,
        )
    }

    interface Factory {
        fun create(): ConfigureRoomPresenter

        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory {
            /**
             * Calls the provider and casts the result; a provider giving another type throws
             * ClassCastException.
             */
            override fun create() = delegateFactory() as ConfigureRoomPresenter
        }
    }
}

/** The new group's name and members, and its creation. */
data class ConfigureRoomState(
    val roomName: String,
    val userListState: UserListState,
    val isCreateButtonEnabled: Boolean,
    val createRoomAction: AsyncAction<RoomId>,
    val eventSink: (ConfigureRoomEvent) -> Unit,
)

sealed interface ConfigureRoomEvent {
    data class RoomNameChanged(val name: String) : ConfigureRoomEvent
    data object CreateRoom : ConfigureRoomEvent
    data object CancelCreateRoom : ConfigureRoomEvent
}
