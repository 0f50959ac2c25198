package io.element.android.features.createroom.impl.configureroom

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Configure-room step of room creation; built by RootFlowNodeAssistedFactory.Impl id 12. Shows nothing yet.
 */
class ConfigureRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: ConfigureRoomPresenter.Factory.Impl,
    analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's two injected values. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
    )
}
