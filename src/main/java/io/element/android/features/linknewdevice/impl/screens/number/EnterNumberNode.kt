package io.element.android.features.linknewdevice.impl.screens.number

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * Number entry when linking a device; built by RootFlowNodeAssistedFactory.Impl id 27. Shows nothing yet.
 */
class EnterNumberNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: EnterNumberPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
