package io.element.android.appnav.room

import android.content.Context
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.RoomMembershipObserver
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Flow node of one room; built by RootFlowNodeAssistedFactory.Impl id 5. Shows nothing yet.
 */
class RoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    client: MatrixClient,
    joinRoomEntryPoint: DefaultJoinRoomEntryPoint,
    // built by the node factory as a library object that nothing names; null for now
    byteStringCompanion: Any?,
    membershipObserver: RoomMembershipObserver,
    analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins) {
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
