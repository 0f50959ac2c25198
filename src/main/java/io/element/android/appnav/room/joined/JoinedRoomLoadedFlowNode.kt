package io.element.android.appnav.room.joined

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.roomdetails.impl.DefaultRoomDetailsEntryPoint
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.di.DefaultRoomGraphFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Flow node of a joined room once loaded; built by RootFlowNodeAssistedFactory.Impl id 7. Shows nothing yet.
 */
class JoinedRoomLoadedFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    messagesEntryPoint: DefaultMessagesEntryPoint,
    roomDetailsEntryPoint: DefaultRoomDetailsEntryPoint,
    spaceEntryPoint: DefaultSpaceEntryPoint,
    forwardEntryPoint: DefaultForwardEntryPoint,
    appNavigationStateService: DefaultAppNavigationStateService,
    sessionCoroutineScope: CoroutineScope,
    matrixClient: MatrixClient,
    activeRoomsHolder: DefaultActiveRoomsHolder,
    analyticsService: AnalyticsService,
    roomGraphFactory: DefaultRoomGraphFactory,
) : Node(buildContext, plugins = plugins) {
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
