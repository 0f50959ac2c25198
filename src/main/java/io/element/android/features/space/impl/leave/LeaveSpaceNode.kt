package io.element.android.features.space.impl.leave

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The screen that leaves a space (and picks which of its rooms to leave too).
 */
class LeaveSpaceNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val matrixClient: MatrixClient,
    private val room: JoinedRustRoom,
    private val presenterFactory: LeaveSpacePresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
