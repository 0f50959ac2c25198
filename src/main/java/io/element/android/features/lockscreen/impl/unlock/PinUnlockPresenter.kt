package io.element.android.features.lockscreen.impl.unlock

import dev.zacsweers.metro.Provider

/** The PIN unlock screen's presenter; its body and its assisted parameters are not in the tree. */
class PinUnlockPresenter {
    /** Creates a [PinUnlockPresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * The graph's holder for the presenter's injected values, in the order the graph passes them
     * (`product3` is a merged container's product the graph doesn't name).
     */
    class MetroFactory(
        val pinCodeManager: Provider<*>,
        val biometricAuthenticatorManager: Provider<*>,
        val product3: Provider<*>,
        val appCoroutineScope: Provider<*>,
        val pinUnlockHelper: Provider<*>,
    )
}
