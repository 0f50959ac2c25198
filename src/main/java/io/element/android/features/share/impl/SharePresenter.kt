package io.element.android.features.share.impl

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Presents the share screen.
 */
class SharePresenter(
    private val room: JoinedRustRoom,
    private val analyticsService: AnalyticsService,
) {
    /** Creates the share screen's presenter. */
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
