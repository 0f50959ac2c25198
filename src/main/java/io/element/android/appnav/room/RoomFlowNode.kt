package io.element.android.appnav.room

import dev.zacsweers.metro.Provider

class RoomFlowNode {
    /**
     * The node's three injected values, read by the node factory when it builds the node. The
     * graph also uses this holder for the vacuum-database worker's context, session cache and
     * analytics service.
     */
    class MetroFactory(
        @JvmField val client: Provider<*>,
        @JvmField val membershipObserver: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
    )
}
