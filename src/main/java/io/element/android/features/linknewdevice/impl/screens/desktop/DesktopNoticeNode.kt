package io.element.android.features.linknewdevice.impl.screens.desktop

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * Notice shown when linking a desktop; built by RootFlowNodeAssistedFactory.Impl id 26. Shows nothing yet.
 */
class DesktopNoticeNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins)
