/*
 * Runs a space's screens on a back stack that starts at Root. resolve turns each back stack
 * element into a child node. Root gets a callback that pushes AddRooms, or forwards room clicks
 * and navigate-up to the parent's Callback plugins. AddRooms gets a presenter over the same client
 * and room list. Both fields those children use are read while the node is constructed, so the
 * plugin list has to hold an Inputs before anything resolves.
 */
package io.element.android.features.space.impl

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import dev.zacsweers.metro.Provider
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.space.impl.addroom.AddRoomToSpaceNode
import io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.parcelize.Parcelize

/**
 * The flow of a space: its room list, settings and the screens reached from them. The space's room
 * list is made once for the flow; the root screen and the add-rooms screen share it.
 */
class SpaceFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val room: JoinedRustRoom,
    private val spaceService: RustSpaceService,
    private val spaceFlowGraphFactory: SpaceFlowGraph.Factory,
    private val createRoomEntryPoint: DefaultCreateRoomEntryPoint,
    private val changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    private val sessionCoroutineScope: CoroutineScope,
) : ParentNode<SpaceFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    /** What the flow hands back to its parent. */
    interface Callback : Plugin {
        /**
         * Sent to every Callback plugin when a room on the root screen is clicked.
         */
        fun onOpenRoom(room: SpaceRoom)
        /**
         * Sent to every Callback plugin when the root screen navigates up.
         */
        fun onFinish()
    }

    /** The client the flow's screens read the rooms of; given by the entry point. */
    data class Inputs(val matrixClient: MatrixClient) : Plugin

    /**
     * Parcelable so the back stack can write its elements to the build context's saved state map
     * and restore them.
     */
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Root : NavTarget

        @Parcelize
        data object AddRooms : NavTarget
    }

    /**
     * Read once per flow node; resolve hands this same list to the root and add-rooms screens
     * instead of asking the service again for each screen.
     */
    private val spaceRoomList = spaceService.spaceRoomList(room.roomId)
    /**
     * first() throws NoSuchElementException when no Inputs plugin was given, so the node cannot be
     * built without one.
     */
    private val matrixClient = plugins<Inputs>().first().matrixClient

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Root -> SpaceNode(
            buildContext,
            listOf(object : SpaceNode.Callback {
                override fun navigateUp() {
                    // With no Callback plugin this does nothing; with several, each one is told to
                    // finish.
                    plugins<Callback>().forEach { it.onFinish() }
                }

                override fun onAddExistingRooms() {
                    // Pushing leaves Root below AddRooms on the back stack.
                    backstack.push(NavTarget.AddRooms)
                }

                override fun onRoomClick(room: SpaceRoom) {
                    plugins<Callback>().forEach { it.onOpenRoom(room) }
                }

                // The leave-space screen (LeaveSpaceNode, which picks the rooms to leave too) shows nothing yet.
                override fun onLeaveSpace() = Unit
            }),
            SpacePresenter(room.roomId, spaceRoomList, spaceService),
            matrixClient,
            spaceRoomList,
            DefaultAcceptDeclineInviteView(),
        )
        // The add-rooms screen gets no plugins; it works only on the flow's client and room list.
        NavTarget.AddRooms -> AddRoomToSpaceNode(
            buildContext,
            emptyList(),
            AddRoomToSpacePresenter(room.roomId, matrixClient, spaceRoomList, spaceService),
        )
    }

    @Composable
    override fun View(modifier: Modifier) {
        // Children draws the child nodes the back stack currently shows.
        Children(navModel = backstack, modifier = modifier)
    }

    /**
     * navModel is the BackStack passed to the super constructor, so this cast holds.
     */
    private val backstack get() = navModel as BackStack<NavTarget>

    /** The graph's holder for the node's injected values. */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val spaceService: Provider<*>,
        @JvmField val spaceFlowGraphFactory: Provider<*>,
        @JvmField val createRoomEntryPoint: Provider<*>,
        @JvmField val changeRoomMemberRolesEntryPoint: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
    )
}
