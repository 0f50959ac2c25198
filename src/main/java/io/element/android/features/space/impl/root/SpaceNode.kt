/*
 * Hosts the space's root screen as an Appyx node. On each composition `View` asks `SpacePresenter`
 * for a fresh state, renders `SpaceView` with it, and turns the navigation clicks into calls on
 * the node's `Callback` plugins. The back, leave, add existing rooms and room clicks are
 * forwarded; the settings, create room, members and share clicks are empty here.
 */
package io.element.android.features.space.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import dev.zacsweers.metro.Provider
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList

/**
 * The root screen of a space: [SpaceView] over [SpacePresenter]'s state; what leaves the screen goes
 * to the [Callback] plugins.
 */
class SpaceNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SpacePresenter,
    private val matrixClient: MatrixClient,
    private val spaceRoomList: SpaceRoomList,
    private val acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
) : Node(buildContext, plugins = plugins) {
    /**
     * Any plugin that implements this interface receives the calls below. Several such plugins all
     * get each call, and with none attached the clicks do nothing.
     */
    interface Callback : Plugin {
        fun navigateUp()
        fun onAddExistingRooms()
        fun onRoomClick(room: SpaceRoom)
        fun onLeaveSpace()
    }

    /**
     * Each call looks the plugins up again and runs the block on every `Callback` found, in the
     * list's order.
     */
    private fun callbacks(block: Callback.() -> Unit) = plugins<Callback>().forEach(block)

    @Composable
    override fun View(modifier: Modifier) {
        // `present()` is composable, so the state is recomputed whenever the presenter's collected
        // flows or remembered values change, and `SpaceView` redraws from it.
        val state = presenter.present()
        SpaceView(
            state = state,
            onBackClick = { callbacks { navigateUp() } },
            onLeaveSpaceClick = { callbacks { onLeaveSpace() } },
            onSettingsClick = {},
            onCreateRoomClick = {},
            onAddExistingRoomsClick = { callbacks { onAddExistingRooms() } },
            onMembersClick = {},
            onShareClick = {},
            onRoomClick = { room -> callbacks { onRoomClick(room) } },
            modifier = modifier,
        )
    }

    /** The graph's holder for the node's injected values. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val spaceRoomList: Provider<*>,
        @JvmField val acceptDeclineInviteView: Provider<*>,
    )
}
