package io.element.android.libraries.matrix.impl.room.join

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Joins a room.
 */
class DefaultJoinRoom(
    private val matrixClient: MatrixClient,
    private val analyticsService: AnalyticsService,
)
