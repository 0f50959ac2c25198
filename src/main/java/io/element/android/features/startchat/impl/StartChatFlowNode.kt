/*
 * A parent node that starts a chat. Its navigation model joins a back stack, which starts at
 * `Root`, with an overlay, and both are saved through the build context's saved state map.
 * `resolve` turns each `NavTarget` into a child node. `Root` and `JoinByAddress` share one
 * `DefaultStartChatNavigator` plugin, while `NewRoom` is built by the create-room entry point.
 * However a room is reached, it ends at `onOpenRoom` on every
 * `DefaultStartChatEntryPoint.Callback` plugin.
 */
package io.element.android.features.startchat.impl

import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.combined.plus
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import dev.zacsweers.metro.Provider
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode
import io.element.android.features.startchat.impl.root.StartChatNode
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.architecture.overlay.Overlay
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import kotlinx.parcelize.Parcelize

/**
 * The flow that starts a chat: a direct message, a new room or joining one by address. Its nodes
 * navigate through the [DefaultStartChatNavigator] they get as a plugin; the room to open goes to
 * the [DefaultStartChatEntryPoint.Callback] plugins.
 */
class StartChatFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val createRoomEntryPoint: DefaultCreateRoomEntryPoint,
    private val backstack: BackStack<NavTarget>,
    private val overlay: Overlay<NavTarget>,
) : ParentNode<StartChatFlowNode.NavTarget>(
    navModel = backstack + overlay,
    buildContext = buildContext,
    plugins = plugins,
) {
    /**
     * The public constructor builds the back stack and overlay from the saved state map, so they
     * can be restored. It passes them to the private constructor so the nav model, the navigator
     * and `View` all use the same instances.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        createRoomEntryPoint: DefaultCreateRoomEntryPoint,
    ) : this(
        buildContext,
        plugins,
        createRoomEntryPoint,
        BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
        Overlay(savedStateMap = buildContext.savedStateMap),
    )

    /**
     * The targets are `Parcelable` so that the back stack and overlay can save them in the saved
     * state map.
     */
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Root : NavTarget

        @Parcelize
        data object NewRoom : NavTarget

        @Parcelize
        data object JoinByAddress : NavTarget
    }

    /**
     * The navigator receives the back stack, the overlay, an open-room action that goes to every
     * start-chat `Callback` plugin, and an action that pushes `NewRoom` onto the back stack.
     */
    private val navigator = DefaultStartChatNavigator(
        backstack,
        overlay,
        { roomIdOrAlias: RoomIdOrAlias -> plugins<DefaultStartChatEntryPoint.Callback>().forEach { it.onOpenRoom(roomIdOrAlias) } },
        { backstack.push(NavTarget.NewRoom) },
    )

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Root -> createNode<StartChatNode>(buildContext, listOf(navigator))
        NavTarget.JoinByAddress -> createNode<JoinRoomByAddressNode>(buildContext, listOf(navigator))
        // When the create-room flow reports a new room, its id is wrapped as `RoomIdOrAlias.Id`
        // and sent through the navigator's `openRoom`, the same route the other children use.
        NavTarget.NewRoom -> createRoomEntryPoint.createNode(
            this,
            buildContext,
            object : DefaultCreateRoomEntryPoint.Callback {
                override fun onRoomCreated(roomId: RoomId) {
                    navigator.openRoom.invoke(RoomIdOrAlias.Id(roomId))
                }
            },
        )
    }

    @Composable
    override fun View(modifier: Modifier) {
        Box(modifier = modifier.fillMaxSize()) {
            // The overlay is drawn after the back stack, so its children appear on top of it.
            Children(navModel = backstack, modifier = Modifier.fillMaxSize())
            Children(navModel = overlay, modifier = Modifier.fillMaxSize())
        }
    }

    /** The graph's holder for the node's injected values. */
    class MetroFactory(
        @JvmField val createRoomEntryPoint: Provider<*>,
    )
}
