package io.element.android.features.preferences.impl.location

/** The location settings screen's state: the live location's least distance between two updates, in metres. */
data class LocationSettingsState(
    val distanceInBetweenUpdates: Int,
    val eventSink: (LocationSettingsEvents) -> Unit,
)

sealed interface LocationSettingsEvents {
    /** The slider let go at [distance] metres. */
    data class DistanceInBetweenUpdatesChanged(val distance: Int) : LocationSettingsEvents
}
