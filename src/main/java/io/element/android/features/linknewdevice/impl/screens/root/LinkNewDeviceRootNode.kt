package io.element.android.features.linknewdevice.impl.screens.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * First screen of linking a new device; built by RootFlowNodeAssistedFactory.Impl for any other id. Shows nothing yet.
 */
class LinkNewDeviceRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
