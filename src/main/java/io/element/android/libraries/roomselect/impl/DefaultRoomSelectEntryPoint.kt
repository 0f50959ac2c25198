package io.element.android.libraries.roomselect.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint

/** Builds the room picker ([RoomSelectNode]) as a child of a node of the session. */
class DefaultRoomSelectEntryPoint : RoomSelectEntryPoint {
    fun createNode(parentNode: Node, buildContext: BuildContext, params: RoomSelectEntryPoint.Params, callback: RoomSelectEntryPoint.Callback): Node =
        parentNode.createNode<RoomSelectNode>(buildContext, listOf(RoomSelectNode.Inputs(params), callback))
}
