package io.element.android.features.securityandprivacy.impl.manageauthorizedspaces

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/**
 * The screen that picks the spaces whose members may join a room; its presenter is one of the presenters R8 merged into [LeaveSpacePresenter].
 */
class ManageAuthorizedSpacesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins)
