package io.element.android.features.share.impl

import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Presents the share screen.
 */
class SharePresenter(
    private val room: JoinedRustRoom,
    private val analyticsService: AnalyticsService,
)
