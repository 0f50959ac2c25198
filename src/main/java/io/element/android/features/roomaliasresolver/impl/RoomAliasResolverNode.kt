package io.element.android.features.roomaliasresolver.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.reportroom.impl.DefaultReportRoom

/**
 * The screen that resolves a room alias. Its screen is not in the tree yet, so the node shows nothing.
 */
class RoomAliasResolverNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val reportRoom: DefaultReportRoom,
) : Node(buildContext, plugins = plugins)
