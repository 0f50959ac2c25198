package io.element.android.features.lockscreen.impl.unlock

import dev.zacsweers.metro.Provider

class PinUnlockPresenter {
    /** The graph's holder of the presenter's injected providers. */
    class MetroFactory(
        @JvmField val pinCodeManager: Provider<*>,
        @JvmField val biometricAuthenticatorManager: Provider<*>,
        @JvmField val sessionStoreFactory: Provider<*>,
        @JvmField val appCoroutineScope: Provider<*>,
        @JvmField val pinUnlockHelper: Provider<*>,
    )

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
