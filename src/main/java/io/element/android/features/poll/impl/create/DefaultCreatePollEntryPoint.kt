package io.element.android.features.poll.impl.create

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode

class DefaultCreatePollEntryPoint {
    // --- polls
    /** The create-poll screen as a child of [parentNode], for [inputs]' mode and timeline. */
    fun createNode(parentNode: Node, buildContext: BuildContext, inputs: CreatePollNode.Inputs): Node =
        parentNode.createNode<CreatePollNode>(buildContext, listOf(inputs))
    // --- end of polls
}
