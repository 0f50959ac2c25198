package io.element.android.features.createroom.impl.configureroom

import dev.zacsweers.metro.Provider

class ConfigureRoomPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
