package io.element.android.features.invite.impl.declineandblock

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * Decline an invite and block its sender; built by RootFlowNodeAssistedFactory.Impl id 21. Shows nothing yet.
 */
class DeclineAndBlockNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: DeclineAndBlockPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
