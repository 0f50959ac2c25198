package io.element.android.features.messages.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.createNode

/** Entry point of a joined room's screens: builds its [MessagesFlowNode] under [parentNode], which holds the room's graph. */
class DefaultMessagesEntryPoint {
    fun createNode(parentNode: Node, buildContext: BuildContext, callback: Callback): Node =
        parentNode.createNode<MessagesFlowNode>(buildContext, listOf(callback))

    /** What the room's screens ask of the flow that holds the room. */
    interface Callback : Plugin {
        fun navigateToRoomDetails()
    }

    /**
     * Builds a new entry point on each call; it has no dependencies.
     */
    class MetroFactory : Factory<DefaultMessagesEntryPoint> {
        override fun invoke(): DefaultMessagesEntryPoint = DefaultMessagesEntryPoint()
    }
}
