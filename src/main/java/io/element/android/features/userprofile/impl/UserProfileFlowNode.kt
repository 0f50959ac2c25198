package io.element.android.features.userprofile.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint

/**
 * The flow of a user's profile (the user given by [userId], the raw id value), reaching calls, media and verification.
 */
class UserProfileFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val elementCallEntryPoint: DefaultElementCallEntryPoint,
    private val userId: String,
    private val mediaViewerEntryPoint: DefaultMediaViewerEntryPoint,
    private val outgoingVerificationEntryPoint: DefaultOutgoingVerificationEntryPoint,
) : Node(buildContext, plugins = plugins)
