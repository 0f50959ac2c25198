package io.element.android.features.rolesandpermissions.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The roles and permissions flow of a room. Its screens are not in the tree yet, so the node shows nothing.
 */
class RolesAndPermissionsFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val room: JoinedRustRoom,
) : Node(buildContext, plugins = plugins)
