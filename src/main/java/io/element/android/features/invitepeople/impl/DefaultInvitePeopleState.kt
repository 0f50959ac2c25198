package io.element.android.features.invitepeople.impl

import io.element.android.libraries.matrix.api.user.MatrixUser

/** The invite people screen: the search, its results, the picked users; [isSent] once they are invited. */
data class DefaultInvitePeopleState(
    val searchQuery: String,
    val searchResults: List<MatrixUser>,
    val selectedUsers: List<MatrixUser>,
    /** Members of the room: shown in the results, not pickable. */
    val joinedUserIds: Set<String>,
    val isSent: Boolean,
    val eventSink: (DefaultInvitePeopleEvent) -> Unit,
)

sealed interface DefaultInvitePeopleEvent {
    data class UpdateSearchQuery(val query: String) : DefaultInvitePeopleEvent
    data class ToggleUser(val user: MatrixUser) : DefaultInvitePeopleEvent
    data object SendInvites : DefaultInvitePeopleEvent
}
