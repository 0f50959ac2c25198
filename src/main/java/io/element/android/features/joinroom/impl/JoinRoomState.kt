package io.element.android.features.joinroom.impl

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias

/** The preview of a room we are not in, and the join, knock and knock withdrawal under way. */
data class JoinRoomState(
    val roomIdOrAlias: RoomIdOrAlias,
    val contentState: ContentState,
    val knockMessage: String,
    val joinAction: AsyncAction<Unit>,
    val knockAction: AsyncAction<Unit>,
    val cancelKnockAction: AsyncAction<Unit>,
    val eventSink: (JoinRoomEvent) -> Unit,
) {
    val joinAuthorisationStatus: JoinAuthorisationStatus
        get() = (contentState as? ContentState.Loaded)?.joinAuthorisationStatus ?: JoinAuthorisationStatus.Unknown
}

/** What the preview shows. */
sealed interface ContentState {
    data object Loading : ContentState

    /** The room can't be previewed: it isn't there, or it shows only to its members. */
    data object UnknownRoom : ContentState

    data class Failure(val error: Throwable) : ContentState

    data class Loaded(
        val roomId: RoomId,
        val name: String?,
        val topic: String?,
        val alias: String?,
        val numberOfMembers: Long,
        val isDm: Boolean,
        val joinAuthorisationStatus: JoinAuthorisationStatus,
    ) : ContentState
}

/** Whether and how we may get in. */
sealed interface JoinAuthorisationStatus {
    /** Invited: joining accepts the invite. [inviteData] is the room we are invited to. */
    data class IsInvited(val inviteData: RoomId) : JoinAuthorisationStatus
    data object IsKnocked : JoinAuthorisationStatus
    data object IsBanned : JoinAuthorisationStatus
    data object CanJoin : JoinAuthorisationStatus
    data object CanKnock : JoinAuthorisationStatus
    /** Only the invited get in. */
    data object NeedInvite : JoinAuthorisationStatus
    data object Unknown : JoinAuthorisationStatus
}

sealed interface JoinRoomEvent {
    data object JoinRoom : JoinRoomEvent
    data object KnockRoom : JoinRoomEvent
    data object CancelKnock : JoinRoomEvent
    data class UpdateKnockMessage(val message: String) : JoinRoomEvent
    data object RetryFetchingContent : JoinRoomEvent
    data object ClearActionStates : JoinRoomEvent
}
