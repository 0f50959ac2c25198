package io.element.android.appnav.room

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.lifecycle.subscribe
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.node.node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.newRoot
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.RoomMembershipObserver
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Flow node of one room; built by RootFlowNodeAssistedFactory.Impl id 5. A room we have joined shows
 * its joined-room flow (JoinedRoomLoadedFlowNode); any other, the join-room flow.
 * Our membership is followed in the room list, so joining switches from one to the other.
 */
class RoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val client: MatrixClient,
    private val joinRoomEntryPoint: DefaultJoinRoomEntryPoint,
    // built by the node factory as a library object that nothing names; null for now
    byteStringCompanion: Any?,
    membershipObserver: RoomMembershipObserver,
    analyticsService: AnalyticsService,
) : ParentNode<RoomFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Loading, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    /** The room to show, and the servers to reach it through. */
    data class Inputs(val roomIdOrAlias: RoomIdOrAlias, val serverNames: List<String> = emptyList()) : NodeInputs

    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Loading : NavTarget

        @Parcelize
        data object JoinRoom : NavTarget

        @Parcelize
        data class JoinedRoom(val roomId: RoomId) : NavTarget
    }

    private val inputs = plugins.filterIsInstance<Inputs>().first()

    private val backstack get() = navModel as BackStack<NavTarget>

    // The joined room, loaded when our membership became joined; its flow holds it from then on.
    private var joinedRoom: JoinedRustRoom? = null

    init {
        lifecycle.subscribe(onCreate = {
            lifecycleScope.launch {
                val roomId = when (val roomIdOrAlias = inputs.roomIdOrAlias) {
                    is RoomIdOrAlias.Id -> roomIdOrAlias.roomId
                    // An alias that resolves to nothing is left to the preview, which says so.
                    is RoomIdOrAlias.Alias -> client.resolveRoomAlias(roomIdOrAlias.roomAlias).getOrNull()
                }
                if (roomId == null) {
                    backstack.newRoot(NavTarget.JoinRoom)
                    return@launch
                }
                client.roomListService.allRooms
                    .map { rooms -> rooms.firstOrNull { it.roomId == roomId }?.info?.currentUserMembership == CurrentUserMembership.JOINED }
                    .distinctUntilChanged()
                    .collect { joined ->
                        val room = if (joined) client.getJoinedRoom(roomId) else null
                        if (room != null) {
                            joinedRoom = room
                            // A joined-room target restored from saved state holds a placeholder; replace it.
                            backstack.newRoot(NavTarget.Loading)
                            backstack.newRoot(NavTarget.JoinedRoom(roomId))
                        } else {
                            backstack.newRoot(NavTarget.JoinRoom)
                        }
                    }
            }
        })
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Loading -> node(buildContext) {}
        NavTarget.JoinRoom -> joinRoomEntryPoint.createNode(this, buildContext, JoinRoomFlowNode.Inputs(inputs.roomIdOrAlias, inputs.serverNames))
        is NavTarget.JoinedRoom -> joinedRoom?.let { room ->
            createNode<JoinedRoomLoadedFlowNode>(buildContext, listOf(JoinedRoomLoadedFlowNode.Inputs(room)))
        } ?: node(buildContext) {}
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier)
    }

    /**
     * The node's three injected values, read by the node factory when it builds the node. The
     * graph also uses this holder for the vacuum-database worker's context, session cache and
     * analytics service.
     */
    class MetroFactory(
        @JvmField val client: Provider<*>,
        @JvmField val membershipObserver: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
    ) {
        /** The vacuum-database worker's form: the graph gives the context itself, kept as a provider. */
        constructor(context: Context, matrixSessionCache: Provider<*>, analyticsService: Provider<*>) :
            this(InstanceFactory(context), matrixSessionCache, analyticsService)
    }
}
