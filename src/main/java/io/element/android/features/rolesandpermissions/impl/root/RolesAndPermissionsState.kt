package io.element.android.features.rolesandpermissions.impl.root

/** The roles and permissions screen: how many joined members are admins and moderators. */
data class RolesAndPermissionsState(
    val adminCount: Int,
    val moderatorCount: Int,
)
