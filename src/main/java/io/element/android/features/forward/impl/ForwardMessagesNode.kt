package io.element.android.features.forward.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint

/**
 * Forwards messages to rooms picked through the room select entry point; built by RootFlowNodeAssistedFactory.Impl id 15. Shows nothing yet.
 */
class ForwardMessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: ForwardMessagesPresenter.Factory.Impl,
    roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
    sessionId: String,
) : Node(buildContext, plugins = plugins)
