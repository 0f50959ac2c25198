package io.element.android.features.roomdetailsedit.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The room details edit screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class RoomDetailsEditNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RoomDetailsEditPresenter,
    private val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins)
