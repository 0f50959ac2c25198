package io.element.android.features.startchat.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias

/** Opens the start chat flow; the room it starts or finds goes to the [Callback]. */
class DefaultStartChatEntryPoint {
    interface Callback : Plugin {
        /** A DM started, a group created or a room found by its address: the room to show. */
        fun onOpenRoom(roomIdOrAlias: RoomIdOrAlias)
    }

    fun createNode(parentNode: Node, buildContext: BuildContext, callback: Callback): Node =
        parentNode.createNode<StartChatFlowNode>(buildContext, listOf(callback))
}
