package io.element.android.features.viewfolder.impl.file

import dev.zacsweers.metro.Provider

/** Presents a file's content; its body is not in the tree. */
class ViewFilePresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
