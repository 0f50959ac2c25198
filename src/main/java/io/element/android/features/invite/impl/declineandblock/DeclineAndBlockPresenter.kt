package io.element.android.features.invite.impl.declineandblock

import dev.zacsweers.metro.Provider

class DeclineAndBlockPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
