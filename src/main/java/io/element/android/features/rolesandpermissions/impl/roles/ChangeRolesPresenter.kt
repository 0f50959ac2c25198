package io.element.android.features.rolesandpermissions.impl.roles

class ChangeRolesPresenter {
    interface Factory {
        /** The assisted factory the node factories read from the graph. */
        class Impl : Factory
    }
}
