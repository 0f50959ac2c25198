package io.element.android.features.securebackup.impl.enter

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

/**
 * The screen where the user enters a recovery key; its presenter is one of the presenters R8 merged into [LeaveSpacePresenter].
 */
class SecureBackupEnterRecoveryKeyNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LeaveSpacePresenter,
) : Node(buildContext, plugins = plugins)
