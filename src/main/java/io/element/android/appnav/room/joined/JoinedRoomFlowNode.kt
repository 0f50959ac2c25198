package io.element.android.appnav.room.joined

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Flow node of a joined room; built by RootFlowNodeAssistedFactory.Impl id 6. Shows nothing yet.
 */
class JoinedRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    knockRoom: DefaultKnockRoom,
    analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's two injected values. */
    class MetroFactory(
        @JvmField val knockRoom: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
    )
}
