package io.element.android.appnav

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

class LoggedInEventProcessor {
  /**
   * Holds every dependency as a provider and never invokes one.
   */
  class MetroFactory(
    @JvmField val roomMembershipObserver: Provider<*>,
    @JvmField val sessionId: Factory<*>,
    @JvmField val syncService: Factory<*>,
    @JvmField val notificationCleaner: Provider<*>,
    @JvmField val dispatchers: Provider<*>,
  )
}
