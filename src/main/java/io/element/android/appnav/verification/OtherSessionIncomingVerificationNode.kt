package io.element.android.appnav.verification

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.x.di.DefaultSessionGraphFactory

/**
 * Incoming verification for another session; built by RootFlowNodeAssistedFactory.Impl id 8. Shows nothing yet.
 */
class OtherSessionIncomingVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    sessionGraphFactory: DefaultSessionGraphFactory,
    matrixClientProvider: MatrixClientProvider,
    incomingVerificationEntryPoint: DefaultIncomingVerificationEntryPoint,
) : Node(buildContext, plugins = plugins)
