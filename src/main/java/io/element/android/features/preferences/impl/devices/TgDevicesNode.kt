package io.element.android.features.preferences.impl.devices

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The devices (sessions) screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class TgDevicesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: TgDevicesPresenter,
) : Node(buildContext, plugins = plugins)
