package io.element.android.features.location.impl.common.permissions

/** The location screens' permissions presenter; its body and its assisted parameters are not in the tree. */
class DefaultPermissionsPresenter {
    /** Creates a [DefaultPermissionsPresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /** The presenter injects nothing besides its assisted parameters, so its factory is a single object. */
    object MetroFactory
}
