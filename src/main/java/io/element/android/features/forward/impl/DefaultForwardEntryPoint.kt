package io.element.android.features.forward.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode

class DefaultForwardEntryPoint {
    // --- forwarding
    /** The forward flow (room picker, then the copies) as a child of [parentNode], for [inputs]' event. */
    fun createNode(parentNode: Node, buildContext: BuildContext, inputs: ForwardMessagesNode.Inputs, callback: ForwardMessagesNode.Callback): Node =
        parentNode.createNode<ForwardMessagesNode>(buildContext, listOf(inputs, callback))
    // --- end of forwarding
}
