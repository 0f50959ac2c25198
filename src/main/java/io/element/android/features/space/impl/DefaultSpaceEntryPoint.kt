/*
 * Turns a joined space room into its flow node: the parent node's session graph makes a room graph
 * for the room, and that graph, cast to the space flow's graph factory, goes into a new
 * SpaceFlowNode with the client's space service and session scope.
 */
package io.element.android.features.space.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.x.di.AppGraph

/**
 * Entry point of a space's flow: builds the [SpaceFlowNode] of a joined space [room] under
 * [parentNode], whose session graph gives the room graph that makes the space's graphs.
 */
class DefaultSpaceEntryPoint {
    fun createNode(
        parentNode: Node,
        buildContext: BuildContext,
        room: JoinedRustRoom,
        matrixClient: RustMatrixClient,
        callback: SpaceFlowNode.Callback,
    ): Node {
        // The room graph is built from the parent node's session graph, so the parent has to carry
        // that graph in its bindings.
        val roomGraph = parentNode.bindings<AppGraph.Impl.SessionGraphImpl>().getRoomGraphFactory().create(room, room.baseRoom)
        // Inputs must be among the plugins, because SpaceFlowNode reads its client from the first
        // Inputs plugin while it is being constructed.
        return SpaceFlowNode(
            buildContext,
            listOf(SpaceFlowNode.Inputs(matrixClient), callback),
            room,
            matrixClient.spaceService,
            roomGraph as SpaceFlowGraph.Factory,
            DefaultCreateRoomEntryPoint(),
            DefaultChangeRoomMemberRolesEntyPoint(),
            matrixClient.sessionCoroutineScope,
        )
    }
}
