package io.element.android.features.roomdetails.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode

/** Entry point of a room's details: builds its [RoomDetailsFlowNode] under [parentNode], which holds the room's graph. */
class DefaultRoomDetailsEntryPoint {
    fun createNode(parentNode: Node, buildContext: BuildContext): Node = parentNode.createNode<RoomDetailsFlowNode>(buildContext)
}
