package io.element.android.libraries.mediaviewer.impl.fileviewer

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer

/**
 * The screen that shows a file attachment, text files through [textFileViewer].
 */
class FileViewerNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: FileViewerPresenter.Factory.Impl,
    private val textFileViewer: DefaultTextFileViewer,
) : Node(buildContext, plugins = plugins)
