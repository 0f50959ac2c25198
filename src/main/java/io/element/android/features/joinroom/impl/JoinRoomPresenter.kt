/*
 * Keeps one room's preview and three action states in Compose state, and returns them as a new
 * JoinRoomState on each composition. A LaunchedEffect loads the preview. It is keyed on a retry
 * counter and on our membership as the room list reports it, so a retry, a successful knock, a
 * withdrawn knock or a membership change fetches the preview again. View events come in through
 * handleEvent, which launches the client calls in the composition's coroutine scope. Each action
 * state stays at Success or Failure until ClearActionStates resets all three.
 */
package io.element.android.features.joinroom.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.exception.ClientException
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.matrix.api.room.preview.RoomPreviewInfo
import kotlinx.coroutines.launch

/**
 * Presents a room we are not in: its preview (fetched again when our membership there changes),
 * and joining, knocking with a message, or withdrawing the knock.
 */
class JoinRoomPresenter(
    private val roomIdOrAlias: RoomIdOrAlias,
    private val serverNames: List<String>,
    private val client: MatrixClient,
) {
    /**
     * Must be called from composition. All state here is remember'd, so it survives recomposition
     * but starts over when the composable leaves the composition.
     */
    @Composable
    fun present(): JoinRoomState {
        // Starts as Loading. The effect below replaces it with Loaded, UnknownRoom or Failure.
        var contentState by remember { mutableStateOf<ContentState>(ContentState.Loading) }
        // Holds the raw text as typed; it is trimmed only when the knock is sent.
        var knockMessage by remember { mutableStateOf("") }
        var joinAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        var knockAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        var cancelKnockAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        // Used only as an effect key, so only a change matters, not the value.
        var retries by remember { mutableIntStateOf(0) }
        // Tied to the composition: leaving it cancels any join, knock or leave call still running.
        val coroutineScope = rememberCoroutineScope()
        // Collecting the room list recomposes this presenter whenever the list changes, even for
        // rooms unrelated to this one.
        val rooms by client.roomListService.allRooms.collectAsState()
        // Null until the first preview loads. So membership is null before that, and CancelKnock
        // does nothing.
        val loadedRoomId = (contentState as? ContentState.Loaded)?.roomId
        // Our membership as the room list knows it; a change (the knock sent, withdrawn, let in) loads the preview again.
        val membership = loadedRoomId?.let { id -> rooms.firstOrNull { it.roomId == id }?.info?.currentUserMembership }

        // A change of either key cancels the running fetch and starts a new one. Example: a knock
        // succeeds, so retries goes from 0 to 1 and the effect refetches. When the room list later
        // reports KNOCKED, membership changes and the effect fetches once more. contentState is
        // not reset to Loading here, so the old preview stays shown until the new result arrives.
        LaunchedEffect(retries, membership) {
            // A success is mapped through toContentState. A ClientException becomes UnknownRoom,
            // and any other error becomes Failure, for which the view offers a retry.
            contentState = client.getRoomPreview(roomIdOrAlias, serverNames).fold(
                onSuccess = { it.toContentState() },
                onFailure = { if (it is ClientException) ContentState.UnknownRoom else ContentState.Failure(it) },
            )
        }

        // Defined inside the composable so it captures the state delegates. Each composition
        // creates a new one and hands it out as eventSink.
        fun handleEvent(event: JoinRoomEvent) {
            when (event) {
                JoinRoomEvent.JoinRoom -> {
                    // Set before launching, so the view disables the join button at once.
                    joinAction = AsyncAction.Loading
                    coroutineScope.launch {
                        // Does not bump retries, so the preview reloads only if the room list's
                        // membership for the room changes.
                        joinAction = client.joinRoomByIdOrAlias(roomIdOrAlias, serverNames).fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
                    }
                }
                JoinRoomEvent.KnockRoom -> {
                    knockAction = AsyncAction.Loading
                    coroutineScope.launch {
                        // The message is trimmed: "  hi " is sent as "hi", and a message of only
                        // spaces is sent as an empty string. Only on success does retries go up,
                        // which refetches the preview so it can show IsKnocked.
                        knockAction = client.knockRoom(roomIdOrAlias, knockMessage.trim(), serverNames).fold(
                            onSuccess = {
                                retries++
                                AsyncAction.Success(Unit)
                            },
                            onFailure = { AsyncAction.Failure(it) },
                        )
                    }
                }
                JoinRoomEvent.CancelKnock -> {
                    // The return leaves handleEvent before any state changes, because leaveRoom
                    // needs a RoomId and an alias alone can't give one.
                    val roomId = loadedRoomId ?: return
                    cancelKnockAction = AsyncAction.Loading
                    // Uses the RoomId from the loaded preview, not roomIdOrAlias. On success
                    // retries goes up, so the preview is fetched again.
                    coroutineScope.launch {
                        // Withdrawing a knock is leaving the room.
                        cancelKnockAction = client.leaveRoom(roomId).fold(
                            onSuccess = {
                                retries++
                                AsyncAction.Success(Unit)
                            },
                            onFailure = { AsyncAction.Failure(it) },
                        )
                    }
                }
                is JoinRoomEvent.UpdateKnockMessage -> knockMessage = event.message
                // Showing Loading first makes the view swap the failure message for a spinner. The
                // counter change then reruns the effect.
                JoinRoomEvent.RetryFetchingContent -> {
                    contentState = ContentState.Loading
                    retries++
                }
                // Also resets any Success, and it closes the view's dialog, which is shown while
                // any of the three is Failure.
                JoinRoomEvent.ClearActionStates -> {
                    joinAction = AsyncAction.Uninitialized
                    knockAction = AsyncAction.Uninitialized
                    cancelKnockAction = AsyncAction.Uninitialized
                }
            }
        }

        // A new state object is built on every composition; its eventSink is this composition's
        // handleEvent.
        return JoinRoomState(
            roomIdOrAlias = roomIdOrAlias,
            contentState = contentState,
            knockMessage = knockMessage,
            joinAction = joinAction,
            knockAction = knockAction,
            cancelKnockAction = cancelKnockAction,
            eventSink = ::handleEvent,
        )
    }

    /**
     * Membership is checked before the join rule. So an invited user in a knock-only room gets
     * IsInvited, and a banned user in a public room gets IsBanned.
     */
    private fun RoomPreviewInfo.toContentState() = ContentState.Loaded(
        roomId = roomId,
        name = name,
        topic = topic,
        alias = canonicalAlias,
        numberOfMembers = numberOfJoinedMembers,
        isDm = isDm,
        joinAuthorisationStatus = when {
            // The invite status carries the preview's room id.
            membership == CurrentUserMembership.INVITED -> JoinAuthorisationStatus.IsInvited(roomId)
            membership == CurrentUserMembership.KNOCKED -> JoinAuthorisationStatus.IsKnocked
            membership == CurrentUserMembership.BANNED -> JoinAuthorisationStatus.IsBanned
            // With no membership that matters, the join rule decides. Any rule other than these
            // three becomes Unknown.
            joinRule == JoinRule.PUBLIC -> JoinAuthorisationStatus.CanJoin
            joinRule == JoinRule.KNOCK -> JoinAuthorisationStatus.CanKnock
            joinRule == JoinRule.INVITE -> JoinAuthorisationStatus.NeedInvite
            else -> JoinAuthorisationStatus.Unknown
        },
    )

    /** Builds the presenter of one room's preview over the session's client. */
    class Factory(private val client: MatrixClient) {
        // Each call returns a new presenter that shares this factory's client.
        fun create(roomIdOrAlias: RoomIdOrAlias, serverNames: List<String>) = JoinRoomPresenter(roomIdOrAlias, serverNames, client)
    }
}
