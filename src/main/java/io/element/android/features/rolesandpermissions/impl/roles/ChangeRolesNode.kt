package io.element.android.features.rolesandpermissions.impl.roles

import dev.zacsweers.metro.Provider

/** The change-roles screen; only its graph holder is written here. */
class ChangeRolesNode {
    /**
     * R8-merged holder of one provider: node factories read it for other nodes' presenter
     * factories (ShareNodeAssistedFactory cases 9, 20).
     */
    class MetroFactory(@JvmField val presenterFactory: Provider<*>)
}
