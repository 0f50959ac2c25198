package io.element.android.appnav.loggedin

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/**
 * Shows the logged-in state from [LoggedInPresenter]; built by RootFlowNodeAssistedFactory.Impl id 4. Shows nothing yet.
 */
class LoggedInNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: LoggedInPresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
