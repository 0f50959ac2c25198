package io.element.android.features.space.impl.settings

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/**
 * The root screen of a space's settings; its presenter is one of the presenters R8 merged into [LeaveSpacePresenter].
 */
class SpaceSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins)
