package io.element.android.features.location.impl.share

/** The share location screen's presenter; its body is not in the tree. */
class ShareLocationPresenter {
    interface Factory {
        /** The assisted factory the graph hands out. */
        class Impl : Factory
    }
}
