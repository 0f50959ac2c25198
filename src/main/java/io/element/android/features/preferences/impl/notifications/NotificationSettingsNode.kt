package io.element.android.features.preferences.impl.notifications

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The notification settings screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class NotificationSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: NotificationSettingsPresenter,
) : Node(buildContext, plugins = plugins)
