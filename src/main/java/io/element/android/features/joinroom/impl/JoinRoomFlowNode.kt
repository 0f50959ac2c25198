package io.element.android.features.joinroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint

/**
 * Join-room flow; built by RootFlowNodeAssistedFactory.Impl id 22. Shows nothing yet.
 */
class JoinRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    // what its provider gives, nothing names yet
    room: Any?,
    acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    declineAndBlockEntryPoint: DefaultDeclineAndBlockEntryPoint,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's three injected values. */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val acceptDeclineInviteView: Provider<*>,
        @JvmField val declineAndBlockEntryPoint: Provider<*>,
    )
}
