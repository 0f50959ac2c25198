package io.element.android.features.securityandprivacy.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The flow of a room's security and privacy settings.
 */
class SecurityAndPrivacyFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val room: JoinedRustRoom,
) : Node(buildContext, plugins = plugins)
