package io.element.android.features.rolesandpermissions.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.createNode

/** Entry point of a room's roles and permissions screens ([RolesAndPermissionsFlowNode]); built by the graph. */
class DefaultRolesAndPermissionsEntryPoint {
    /** The roles and permissions flow of the room of [parentNode]'s graph, as its child. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node = parentNode.createNode<RolesAndPermissionsFlowNode>(buildContext)

    class MetroFactory : Factory<DefaultRolesAndPermissionsEntryPoint> {
        override fun invoke(): DefaultRolesAndPermissionsEntryPoint = DefaultRolesAndPermissionsEntryPoint()
    }
}
