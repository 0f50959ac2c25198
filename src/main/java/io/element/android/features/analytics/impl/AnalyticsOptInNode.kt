package io.element.android.features.analytics.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/**
 * Analytics opt-in screen; built by RootFlowNodeAssistedFactory.Impl id 10. Shows nothing yet.
 */
class AnalyticsOptInNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
