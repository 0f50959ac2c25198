/*
 * Runs a back stack of the roles and permissions screens for one room, starting at the root
 * screen. The root gets a navigator that pushes the admin list, the moderator list or the
 * permissions screen. Back from the root leaves the flow through navigateUp. Each target on the
 * stack is resolved into a child node, and View draws the stack's current children.
 */
package io.element.android.features.rolesandpermissions.impl

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNavigator
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.parcelize.Parcelize

/**
 * The roles and permissions flow of [room]: the roles and permissions screen, from which the admins' and moderators'
 * lists ([ChangeRolesNode]) and the permissions ([ChangeRoomPermissionsNode]) open.
 */
class RolesAndPermissionsFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val room: JoinedRustRoom,
) : ParentNode<RolesAndPermissionsFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    /**
     * Targets are Parcelable so the back stack can be saved into and restored from the saved state
     * map.
     */
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Root : NavTarget

        /** The members with [role] (admins or moderators), to change. */
        @Parcelize
        data class ChangeRoles(val role: RoomRole) : NavTarget

        @Parcelize
        data object ChangePermissions : NavTarget
    }

    /**
     * The cast holds because the constructor passes a BackStack as the nav model.
     */
    private val backstack get() = navModel as BackStack<NavTarget>

    /**
     * Builds a new child for each target. A ChangeRoles target passes its role as node input; the
     * permissions target passes nothing.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // The navigator is an anonymous object handed to the child as a plugin. The root screen
        // can then push targets without seeing the stack.
        NavTarget.Root -> createNode<RolesAndPermissionsNode>(buildContext, listOf(object : RolesAndPermissionsNavigator {
            override fun openAdminList() = backstack.push(NavTarget.ChangeRoles(RoomRole.Admin))

            override fun openModeratorList() = backstack.push(NavTarget.ChangeRoles(RoomRole.Moderator))

            override fun openPermissions() = backstack.push(NavTarget.ChangePermissions)

            override fun onBackClick() = navigateUp()
        }))
        is NavTarget.ChangeRoles -> createNode<ChangeRolesNode>(buildContext, listOf(ChangeRolesNode.Inputs(navTarget.role)))
        NavTarget.ChangePermissions -> createNode<ChangeRoomPermissionsNode>(buildContext)
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier)
    }
}
