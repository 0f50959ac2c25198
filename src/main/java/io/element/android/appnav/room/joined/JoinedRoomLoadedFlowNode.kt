package io.element.android.appnav.room.joined

import io.element.android.appnav.LoggedInFlowNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.lifecycle.subscribe
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import dev.zacsweers.metro.Provider
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.roomdetails.impl.DefaultRoomDetailsEntryPoint
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.architecture.createNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.di.DependencyInjectionGraphOwner
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.di.DefaultRoomGraphFactory
import io.element.android.x.di.RoomGraph
import io.element.android.libraries.matrix.api.notification.CallIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.parcelize.Parcelize

/**
 * Flow node of a joined room once loaded; built by RootFlowNodeAssistedFactory.Impl id 7. It holds the
 * room's graph, built for [Inputs.room], and shows the room's messages, and the room's details
 * when the chat's header is tapped; leaving it closes the room.
 */
class JoinedRoomLoadedFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val messagesEntryPoint: DefaultMessagesEntryPoint,
    private val roomDetailsEntryPoint: DefaultRoomDetailsEntryPoint,
    spaceEntryPoint: DefaultSpaceEntryPoint,
    forwardEntryPoint: DefaultForwardEntryPoint,
    appNavigationStateService: DefaultAppNavigationStateService,
    sessionCoroutineScope: CoroutineScope,
    private val matrixClient: MatrixClient,
    activeRoomsHolder: DefaultActiveRoomsHolder,
    analyticsService: AnalyticsService,
    roomGraphFactory: DefaultRoomGraphFactory,
) : ParentNode<JoinedRoomLoadedFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Messages, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
), DependencyInjectionGraphOwner {
    /** The joined room to show. */
    data class Inputs(val room: JoinedRustRoom) : NodeInputs

    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Messages : NavTarget

        @Parcelize
        data object RoomDetails : NavTarget

        /** The profile of the user [userId] (the raw id). */
        @Parcelize
        data class UserProfile(val userId: String) : NavTarget
    }

    private val inputs = plugins.filterIsInstance<Inputs>().first()

    private val backstack get() = navModel as BackStack<NavTarget>

    override val graph: Any = roomGraphFactory.create(inputs.room)

    init {
        lifecycle.subscribe(onDestroy = { inputs.room.close() })
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Messages -> messagesEntryPoint.createNode(this, buildContext, object : DefaultMessagesEntryPoint.Callback {
            override fun navigateToRoomDetails() {
                backstack.push(NavTarget.RoomDetails)
            }

            override fun navigateToRoomMemberDetails(userId: UserId) {
                backstack.push(NavTarget.UserProfile(userId.value))
            }

            // A link to another room (or one of its events) opens that room over this one: the chat
            // when joined, else its join flow.
            override fun handlePermalinkClick(data: PermalinkData, pushToBackstack: Boolean) {
                if (data is PermalinkData.RoomLink) openRoom(data.roomIdOrAlias)
            }

            override fun navigateToRoom(roomId: RoomId) = openRoom(roomId)
        })
        NavTarget.RoomDetails -> roomDetailsEntryPoint.createNode(this, buildContext)
        is NavTarget.UserProfile -> createNode<UserProfileNode>(
            buildContext,
            listOf(UserProfileNode.Inputs(UserId(navTarget.userId)), object : UserProfileNode.Callback {
                override fun navigateToRoom(roomId: RoomId) = openRoom(roomId)

                override fun startCall(dmRoomId: RoomId, callIntent: CallIntent) = this@JoinedRoomLoadedFlowNode.startCall(dmRoomId, callIntent)
            }),
        )
    }

    /** Starts (or joins) the call of [roomId], a DM with a user whose profile asked for it, through the room graph's call entry point. */
    fun startCall(roomId: RoomId, callIntent: CallIntent) {
        (graph as RoomGraph).getElementCallEntryPoint().startCall(matrixClient.sessionId, roomId, isAudioCall = callIntent == CallIntent.AUDIO)
    }

    // The session's flow opens the other room over this one.
    private fun openRoom(roomId: RoomId) = openRoom(RoomIdOrAlias.Id(roomId))

    private fun openRoom(roomIdOrAlias: RoomIdOrAlias) {
        generateSequence(parent) { it.parent }.filterIsInstance<LoggedInFlowNode>().first().navigateToRoom(roomIdOrAlias)
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier)
    }

    /** The graph's holder for the node's eight injected values (the room details and space entry points are made per node). */
    class MetroFactory(
        @JvmField val messagesEntryPoint: Provider<*>,
        @JvmField val forwardEntryPoint: Provider<*>,
        @JvmField val appNavigationStateService: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val activeRoomsHolder: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val roomGraphFactory: Provider<*>,
    )
}
