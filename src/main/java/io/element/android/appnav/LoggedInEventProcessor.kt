package io.element.android.appnav

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

class LoggedInEventProcessor {
  /**
   * Holds every dependency as a provider and never invokes one.
   */
  class MetroFactory(
    val roomMembershipObserver: Provider<*>,
    val sessionId: Factory<*>,
    val syncService: Factory<*>,
    val notificationCleaner: Provider<*>,
    val dispatchers: Provider<*>,
  )
}
