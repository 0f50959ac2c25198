package io.element.android.features.preferences.impl.developer

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The developer settings screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class DeveloperSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: DeveloperSettingsPresenter.Factory,
    private val extraDeveloperOptionsRenderer: NoopExtraDeveloperOptionsRenderer,
) : Node(buildContext, plugins = plugins)
