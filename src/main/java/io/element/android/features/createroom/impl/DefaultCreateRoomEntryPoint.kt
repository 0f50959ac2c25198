package io.element.android.features.createroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.core.RoomId

/** Entry point of the create-room flow; built by the session graph. */
class DefaultCreateRoomEntryPoint {
    interface Callback : Plugin {
        /** The room is created: the room to show. */
        fun onRoomCreated(roomId: RoomId)
    }

    fun createNode(parentNode: Node, buildContext: BuildContext, callback: Callback): Node =
        parentNode.createNode<ConfigureRoomNode>(buildContext, listOf(callback))

    /** Builds a new [DefaultCreateRoomEntryPoint] on each call. */
    class MetroFactory : Factory<DefaultCreateRoomEntryPoint> {
        override fun invoke(): DefaultCreateRoomEntryPoint = DefaultCreateRoomEntryPoint()
    }
}
