package io.element.android.features.ftue.impl.sessionverification

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint

/**
 * Session verification step of the first-use flow; built by RootFlowNodeAssistedFactory.Impl id 18. Shows nothing yet.
 */
class FtueSessionVerificationFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    outgoingVerificationEntryPoint: DefaultOutgoingVerificationEntryPoint,
    secureBackupEntryPoint: DefaultSecureBackupEntryPoint,
) : Node(buildContext, plugins = plugins)
