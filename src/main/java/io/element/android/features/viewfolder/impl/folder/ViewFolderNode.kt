package io.element.android.features.viewfolder.impl.folder

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that lists a folder's files.
 */
class ViewFolderNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ViewFolderPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
