package io.element.android.features.rageshake.api.crash

/** Whether the app crashed on its last run, so that the root can offer to report it. */
data class CrashDetectionState(
    val appName: String,
    val crashDetected: Boolean,
    val eventSink: (CrashDetectionEvents) -> Unit,
)

sealed interface CrashDetectionEvents {
    /** Stop asking about this crash but keep its data for a report. */
    data object ResetAppHasCrashed : CrashDetectionEvents

    /** Forget the crash and its data. */
    data object ResetAllCrashData : CrashDetectionEvents
}
