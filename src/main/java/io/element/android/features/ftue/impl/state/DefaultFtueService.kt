package io.element.android.features.ftue.impl.state

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/** The first-use flow service of a session. */
class DefaultFtueService {
    /**
     * The app graph builds the lock screen service through this factory (lock screen config, lock
     * screen store, PIN manager, app scope, session observer, foreground state, biometric manager).
     * The config and store classes have no file yet, so there is no branch: invoke fails.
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
        override fun invoke(): Any = error("DefaultFtueService.MetroFactory: the lock screen service has no branch yet")
    }
}
