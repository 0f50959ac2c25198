package io.element.android.features.viewfolder.impl.folder

import dev.zacsweers.metro.Provider

/** Presents a folder's content; its body is not in the tree. */
class ViewFolderPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
