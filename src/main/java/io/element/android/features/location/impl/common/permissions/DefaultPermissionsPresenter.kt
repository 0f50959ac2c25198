package io.element.android.features.location.impl.common.permissions

class DefaultPermissionsPresenter {
    /** The presenter takes nothing from the graph, so its holder is a single object. */
    object MetroFactory

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
