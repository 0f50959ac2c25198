package io.element.android.features.preferences.impl.analytics

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/**
 * The analytics settings screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class AnalyticsSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins)
