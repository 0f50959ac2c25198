package io.element.android.features.licenses.impl.list

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/**
 * List of dependency licenses; built by RootFlowNodeAssistedFactory.Impl id 24. Shows nothing yet.
 */
class DependencyLicensesListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
