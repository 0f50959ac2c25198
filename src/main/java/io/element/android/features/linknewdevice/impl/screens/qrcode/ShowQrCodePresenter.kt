package io.element.android.features.linknewdevice.impl.screens.qrcode

import dev.zacsweers.metro.Provider

class ShowQrCodePresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
