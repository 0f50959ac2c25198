package io.element.android.features.verifysession.impl.outgoing

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that runs a verification this session started.
 */
class OutgoingVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: OutgoingVerificationPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
