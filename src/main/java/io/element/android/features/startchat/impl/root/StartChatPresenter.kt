/*
 * Combines a single-selection user search with the state of one DM being started. A StartDM event
 * sets the action to Loading and, in a composition-scoped coroutine, looks for an existing DM with
 * the user, creating one only if none is found; the room id or the error lands in startDmAction.
 * CancelStartDM puts the action back to Uninitialized, which is how the view closes its error
 * dialog.
 */
package io.element.android.features.startchat.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.startchat.impl.userlist.UserListPresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.usersearch.impl.MatrixUserRepository
import kotlinx.coroutines.launch

/**
 * Presents the start chat screen. Picking a user starts a DM with them: our existing DM is reused,
 * else one is created.
 */
class StartChatPresenter(
    private val client: MatrixClient,
    userRepository: MatrixUserRepository,
) {
    /**
     * Made once per presenter with multi-selection off, so a picked user is acted on at once
     * instead of filling a selection.
     */
    private val userListPresenter = UserListPresenter(client, userRepository, isMultiSelectionEnabled = false)

    @Composable
    fun present(): StartChatState {
        val userListState = userListPresenter.present()
        var startDmAction by remember { mutableStateOf<AsyncAction<RoomId>>(AsyncAction.Uninitialized) }
        val coroutineScope = rememberCoroutineScope()

        fun handleEvent(event: StartChatEvent) {
            when (event) {
                is `StartChatEvent$StartDM` -> {
                    startDmAction = AsyncAction.Loading
                    val userId = UserId(event.matrixUser.userId)
                    coroutineScope.launch {
                        // A found id passes straight through; null leads to createDM, whose
                        // getOrThrow turns a failed creation into this Result's failure; a failed
                        // findDM skips creation and stays a failure.
                        val result = client.findDM(userId).mapCatching { it ?: client.createDM(userId).getOrThrow() }
                        // Success carries the room id that the view then opens; Failure carries
                        // the error that caused it.
                        startDmAction = result.fold({ AsyncAction.Success(it) }, { AsyncAction.Failure(it) })
                    }
                }
                StartChatEvent.CancelStartDM -> startDmAction = AsyncAction.Uninitialized
                else -> Unit
            }
        }

        return StartChatState(
            userListState = userListState,
            startDmAction = startDmAction,
            eventSink = ::handleEvent,
        )
    }
}
