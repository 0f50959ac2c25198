package io.element.android.features.rolesandpermissions.impl.roles

import dev.zacsweers.metro.Provider

class ChangeRolesNode {
    /** The graph's holder for the node's presenter factory. R8 merged other one-provider holders into it, so node factories read this field under other casts. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
    )
}
