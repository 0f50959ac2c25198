package io.element.android.features.space.impl.addroom

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that adds rooms to a space.
 */
class AddRoomToSpaceNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: AddRoomToSpacePresenter,
) : Node(buildContext, plugins = plugins)
