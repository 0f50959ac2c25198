package io.element.android.features.preferences.impl.developer.appsettings

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer

/**
 * The app developer settings screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class AppDeveloperSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: AppDeveloperSettingsPresenter,
    private val extraDeveloperOptionsRenderer: NoopExtraDeveloperOptionsRenderer,
) : Node(buildContext, plugins = plugins)
