package io.element.android.features.login.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.features.login.api.LoginEntryPoint
import io.element.android.libraries.architecture.createNode

/** The login flow is a [LoginFlowNode] from the node factories of the parent's graph. */
class DefaultLoginEntryPoint : LoginEntryPoint {
    override fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        parentNode.createNode<LoginFlowNode>(buildContext)
}
