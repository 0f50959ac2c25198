package io.element.android.features.ftue.impl.state

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/** The first-use flow service of a session. */
class DefaultFtueService {
    /**
     * The app graph builds the lock screen service through this factory (lock screen config, lock
     * screen store, PIN manager, app scope, session observer, foreground state, biometric manager).
     * The lock screen service's class here takes none of them yet, so invoke builds it bare.
     */
    class MetroFactory(
        val lockScreenConfig: Provider<*>,
        val lockScreenStore: Provider<*>,
        val pinCodeManager: Provider<*>,
        val appCoroutineScope: Provider<*>,
        val sessionObserver: Provider<*>,
        val appForegroundStateService: Provider<*>,
        val biometricAuthenticatorManager: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = io.element.android.features.lockscreen.impl.DefaultLockScreenService()
    }
}
