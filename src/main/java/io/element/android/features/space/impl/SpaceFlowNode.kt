package io.element.android.features.space.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import kotlinx.coroutines.CoroutineScope

/**
 * The flow of a space: its room list, settings and the screens reached from them.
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
) : Node(buildContext, plugins = plugins) {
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
