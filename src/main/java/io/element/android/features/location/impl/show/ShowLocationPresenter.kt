package io.element.android.features.location.impl.show

/** The show location screen's presenter; its body is not in the tree. */
class ShowLocationPresenter {
    interface Factory {
        /** The assisted factory the graph hands out. */
        class Impl : Factory
    }
}
