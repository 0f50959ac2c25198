package io.element.android.features.rolesandpermissions.impl.root

import com.bumble.appyx.core.plugin.Plugin

/** Where the roles and permissions screen's rows lead ([RolesAndPermissionsFlowNode] gives it). */
interface RolesAndPermissionsNavigator : Plugin {
    fun openAdminList()

    fun openModeratorList()

    fun openPermissions()

    fun onBackClick()
}
