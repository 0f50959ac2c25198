package io.element.android.appnav

import dev.zacsweers.metro.Provider

class LoggedInEventProcessor {
  interface Factory {
    /** The assisted factory the graph hands out, over the holder of the processor's providers. */
    class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
  }

  /**
   * Holds every dependency as a provider and never invokes one.
   */
  class MetroFactory(
    @JvmField val roomMembershipObserver: Provider<*>,
    @JvmField val sessionId: dev.zacsweers.metro.internal.Factory<*>,
    @JvmField val syncService: dev.zacsweers.metro.internal.Factory<*>,
    @JvmField val notificationCleaner: Provider<*>,
    @JvmField val dispatchers: Provider<*>,
  )
}
