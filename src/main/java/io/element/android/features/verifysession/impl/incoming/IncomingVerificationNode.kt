package io.element.android.features.verifysession.impl.incoming

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The screen that answers a verification request from another session or user.
 */
class IncomingVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: IncomingVerificationPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
