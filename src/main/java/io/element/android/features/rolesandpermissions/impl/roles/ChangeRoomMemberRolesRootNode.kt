package io.element.android.features.rolesandpermissions.impl.roles

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.x.di.DefaultRoomGraphFactory

/**
 * The root of the change member roles flow. Its screens are not in the tree yet, so the node shows nothing.
 */
class ChangeRoomMemberRolesRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val roomGraphFactory: DefaultRoomGraphFactory,
) : Node(buildContext, plugins = plugins)
