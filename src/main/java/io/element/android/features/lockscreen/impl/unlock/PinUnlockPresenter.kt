package io.element.android.features.lockscreen.impl.unlock

import dev.zacsweers.metro.Provider

class PinUnlockPresenter {
    /** The presenter's assisted factory. */
    interface Factory {
        /** Builds the presenter over the injected values of [delegateFactory]. */
        class Impl(
            val delegateFactory: MetroFactory,
        ) : Factory
    }

    /** The presenter's injected values. */
    class MetroFactory(
        val pinCodeManager: Provider<*>,
        val biometricAuthenticatorManager: Provider<*>,
        val sessionStoreFactory: Provider<*>,
        val appCoroutineScope: Provider<*>,
        val pinUnlockHelper: Provider<*>,
    )
}
