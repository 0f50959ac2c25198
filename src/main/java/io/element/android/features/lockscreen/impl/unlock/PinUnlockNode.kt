package io.element.android.features.lockscreen.impl.unlock

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The PIN unlock screen. */
class PinUnlockNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenterFactory: PinUnlockPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
