package io.element.android.features.reportroom.impl

import io.element.android.libraries.architecture.AsyncAction

/** The report form: its [reason], whether to leave the room too, and the report's progress. */
data class ReportRoomState(
    val reason: String,
    val leaveRoom: Boolean,
    val reportAction: AsyncAction<Unit>,
    val eventSink: (ReportRoomEvent) -> Unit,
) {
    /** A report needs a reason. */
    val canReport: Boolean get() = reason.isNotBlank()
}

sealed interface ReportRoomEvent {
    data class UpdateReason(val reason: String) : ReportRoomEvent
    data object ToggleLeaveRoom : ReportRoomEvent
    data object Report : ReportRoomEvent
}
