package io.element.android.libraries.mediaviewer.impl.fileviewer

import dev.zacsweers.metro.Provider

/** Presents a file attachment; its body is not in the tree. */
class FileViewerPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
