package io.element.android.features.reportroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.core.RoomId

/** Entry point of the report room screen; built by the graph. */
class DefaultReportRoomEntryPoint {
    /** The report screen of [roomId] as a child of [parentNode]. */
    fun createNode(parentNode: Node, buildContext: BuildContext, roomId: RoomId): Node =
        parentNode.createNode<ReportRoomNode>(buildContext, listOf(ReportRoomNode.Inputs(roomId)))
}
