package io.element.android.appnav.verification

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.x.di.DefaultSessionGraphFactory

/**
 * Verification of another session; built by RootFlowNodeAssistedFactory.Impl id 9. Shows nothing yet.
 */
class OtherSessionVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    sessionGraphFactory: DefaultSessionGraphFactory,
    matrixClientProvider: MatrixClientProvider,
    ftueEntryPoint: DefaultFtueEntryPoint,
) : Node(buildContext, plugins = plugins)
