package io.element.android.features.reportroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/**
 * The report room screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class ReportRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ReportRoomPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's presenter factory; other nodes' single presenter factory shares it. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
    )
}
