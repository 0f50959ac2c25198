/*
 * Holds the report form's reason, leave flag and send progress in composition state, and sends the
 * report when asked. Report sets Loading, then maps the report call's Result to Success or
 * Failure. The view reads that progress to close the screen or show an error.
 */
package io.element.android.features.reportroom.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.coroutines.launch

/** The report of [roomId]: a reason, optionally leaving the room, sent through [reportRoom]. */
class ReportRoomPresenter(
    private val roomId: RoomId,
    private val reportRoom: DefaultReportRoom,
) : Presenter<ReportRoomState> {
    /**
     * Lets nodes build one presenter per room id, while the report use case is supplied once to
     * Impl.
     */
    interface Factory {
        fun create(roomId: RoomId): ReportRoomPresenter

        /** The assisted factory the node factories read from the graph. */
        class Impl(private val reportRoom: DefaultReportRoom) : Factory {
            override fun create(roomId: RoomId) = ReportRoomPresenter(roomId, reportRoom)
        }
    }

    @Composable
    override fun present(): ReportRoomState {
        val coroutineScope = rememberCoroutineScope()
        var reason by remember { mutableStateOf("") }
        var leaveRoom by remember { mutableStateOf(false) }
        // Stays Uninitialized until the first Report. Later edits don't reset it, so a Failure
        // remains until the next Report.
        var reportAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }

        fun handleEvent(event: ReportRoomEvent) {
            when (event) {
                is ReportRoomEvent.UpdateReason -> reason = event.reason
                ReportRoomEvent.ToggleLeaveRoom -> leaveRoom = !leaveRoom
                ReportRoomEvent.Report -> coroutineScope.launch {
                    reportAction = AsyncAction.Loading
                    // The reason is sent as typed. The only blank check is canReport in the state,
                    // which the view uses to enable the button.
                    reportAction = reportRoom(roomId, reason, leaveRoom).fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
                }
            }
        }

        return ReportRoomState(reason, leaveRoom, reportAction, ::handleEvent)
    }
}
