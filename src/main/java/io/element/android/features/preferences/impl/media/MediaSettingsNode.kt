package io.element.android.features.preferences.impl.media

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.root.RootPresenter

/**
 * The media settings screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class MediaSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RootPresenter,
) : Node(buildContext, plugins = plugins)
