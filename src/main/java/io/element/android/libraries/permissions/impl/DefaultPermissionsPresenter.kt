package io.element.android.libraries.permissions.impl

import dev.zacsweers.metro.Provider

/** Asks for one set of runtime permissions; its body and its assisted parameters are not in the tree. */
class DefaultPermissionsPresenter {
    /** Creates a [DefaultPermissionsPresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * The graph's holder for the presenter's injected values: the permissions store, the product of
     * DefaultMxcTools.MetroFactory(26) (not named in the tree) and the permission actions.
     */
    class MetroFactory(
        val permissionsStore: Provider<*>,
        val second: Provider<*>,
        val permissionActions: Provider<*>,
    )
}
