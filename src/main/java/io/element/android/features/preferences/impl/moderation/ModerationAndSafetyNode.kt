package io.element.android.features.preferences.impl.moderation

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.logout.impl.LogoutPresenter

/**
 * The moderation and safety settings screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class ModerationAndSafetyNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LogoutPresenter,
) : Node(buildContext, plugins = plugins)
