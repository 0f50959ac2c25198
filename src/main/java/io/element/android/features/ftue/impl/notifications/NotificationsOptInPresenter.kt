package io.element.android.features.ftue.impl.notifications

import dev.zacsweers.metro.Provider

class NotificationsOptInPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
