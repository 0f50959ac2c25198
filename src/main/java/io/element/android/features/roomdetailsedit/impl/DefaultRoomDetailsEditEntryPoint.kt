package io.element.android.features.roomdetailsedit.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode

/** Entry point of the room details' edit screen; built by the graph (DefaultShareEntryPoint.MetroFactory id 13). */
class DefaultRoomDetailsEditEntryPoint {
    /** The edit screen of the room graph's room, as a child of [parentNode]. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node = parentNode.createNode<RoomDetailsEditNode>(buildContext)
}
