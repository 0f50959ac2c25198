package io.element.android.features.forward.impl

import dev.zacsweers.metro.Provider

class ForwardMessagesPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
