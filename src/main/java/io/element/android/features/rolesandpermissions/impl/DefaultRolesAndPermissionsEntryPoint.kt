package io.element.android.features.rolesandpermissions.impl

import dev.zacsweers.metro.internal.Factory

class DefaultRolesAndPermissionsEntryPoint {
    class MetroFactory : Factory<DefaultRolesAndPermissionsEntryPoint> {
        override fun invoke(): DefaultRolesAndPermissionsEntryPoint = DefaultRolesAndPermissionsEntryPoint()
    }
}
