package io.element.android.libraries.accountselect.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/**
 * The screen that picks one of the signed-in accounts; its presenter is one of the presenters R8 merged into [LeaveSpacePresenter].
 */
class AccountSelectNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins)
