package io.element.android.features.joinroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode

/** Opens the join-room flow of the room [JoinRoomFlowNode.Inputs] name. */
class DefaultJoinRoomEntryPoint {
    fun createNode(parentNode: Node, buildContext: BuildContext, inputs: JoinRoomFlowNode.Inputs): Node =
        parentNode.createNode<JoinRoomFlowNode>(buildContext, listOf(inputs))
}
