package io.element.android.features.deactivation.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.home.impl.spacefilters.SpaceFiltersPresenter

/**
 * Account deactivation screen; built by RootFlowNodeAssistedFactory.Impl id 14. Shows nothing yet.
 */
class AccountDeactivationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: SpaceFiltersPresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
