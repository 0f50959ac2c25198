package io.element.android.features.messages.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkData

/** Entry point of a joined room's screens: builds its [MessagesFlowNode] under [parentNode], which holds the room's graph. */
class DefaultMessagesEntryPoint {
    fun createNode(parentNode: Node, buildContext: BuildContext, callback: Callback): Node =
        parentNode.createNode<MessagesFlowNode>(buildContext, listOf(callback))

    /** What the room's screens ask of the flow that holds the room. */
    interface Callback : Plugin {
        fun navigateToRoomDetails()

        /** A user link in the chat: the member's details. */
        fun navigateToRoomMemberDetails(userId: UserId)

        /** A link to another room (or one of its events) in the chat. */
        fun handlePermalinkClick(data: PermalinkData, pushToBackstack: Boolean)

        /** Another room opened from the chat (a channel post's discussion room). */
        fun navigateToRoom(roomId: RoomId)
    }

    /**
     * Builds a new entry point on each call; it has no dependencies.
     */
    class MetroFactory : Factory<DefaultMessagesEntryPoint> {
        override fun invoke(): DefaultMessagesEntryPoint = DefaultMessagesEntryPoint()
    }
}
