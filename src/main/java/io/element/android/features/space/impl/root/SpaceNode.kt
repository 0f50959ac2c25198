package io.element.android.features.space.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList

/**
 * The root screen of a space; its presenter is one of the presenters R8 merged into [LoggedInPresenter].
 */
class SpaceNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LoggedInPresenter,
    private val matrixClient: MatrixClient,
    private val spaceRoomList: SpaceRoomList,
    private val acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's injected values. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val spaceRoomList: Provider<*>,
        @JvmField val acceptDeclineInviteView: Provider<*>,
    )
}
