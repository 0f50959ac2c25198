package io.element.android.features.messages.impl.report

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The report message screen. */
class ReportMessageNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenterFactory: ReportMessagePresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
