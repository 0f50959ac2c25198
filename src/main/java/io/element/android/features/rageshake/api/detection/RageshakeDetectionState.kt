package io.element.android.features.rageshake.api.detection

/** Whether a shake of the device asks the user to report a problem. */
data class RageshakeDetectionState(
    val showDialog: Boolean,
    val eventSink: (RageshakeDetectionEvents) -> Unit,
)

sealed interface RageshakeDetectionEvents {
    data object Dismiss : RageshakeDetectionEvents

    /** Stop detecting shakes. */
    data object Disable : RageshakeDetectionEvents
}
