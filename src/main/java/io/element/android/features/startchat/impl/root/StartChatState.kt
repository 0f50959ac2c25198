package io.element.android.features.startchat.impl.root

import io.element.android.features.startchat.impl.userlist.UserListState
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.core.RoomId

/** The start chat screen: the user search and the DM being started. */
data class StartChatState(
    val userListState: UserListState,
    val startDmAction: AsyncAction<RoomId>,
    val eventSink: (StartChatEvent) -> Unit,
)
