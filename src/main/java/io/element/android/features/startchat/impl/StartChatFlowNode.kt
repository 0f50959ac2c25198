package io.element.android.features.startchat.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint

/**
 * The flow that starts a chat: a direct message, a new room or joining one by address.
 */
class StartChatFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val createRoomEntryPoint: DefaultCreateRoomEntryPoint,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's injected values. */
    class MetroFactory(
        @JvmField val createRoomEntryPoint: Provider<*>,
    )
}
