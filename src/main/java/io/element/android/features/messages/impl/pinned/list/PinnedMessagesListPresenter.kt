package io.element.android.features.messages.impl.pinned.list

/** The pinned messages list's presenter; its body is not in the tree. */
class PinnedMessagesListPresenter {
    interface Factory {
        /** The assisted factory the graph hands out. */
        class Impl : Factory
    }
}
