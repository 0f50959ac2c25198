package io.element.android.features.viewfolder.impl.file

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that shows one file of a folder (the app's log files).
 */
class ViewFileNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ViewFilePresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
