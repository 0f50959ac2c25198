package io.element.android.features.location.impl.live.service

import android.content.Context
import io.element.android.services.toolbox.api.systemclock.SystemClock

/**
 * Coordinates the live location shares of the app.
 */
class LiveLocationSharingCoordinator(
    private val context: Context,
    private val systemClock: SystemClock,
)
