/*
 * Wraps a copy action as a no-argument function. Invoking it sends
 * RoomDetailsEvent.CopyToClipboard with the captured text to the state's event sink, and every
 * classId value leads to that same call.
 */
package io.element.android.features.roomdetails.impl

import kotlin.Unit

class TgRoomDetailsCopyLambda(
    private val state: RoomDetailsState,
    private val text: String,
    private val classId: Int,
) : Function0<Unit> {

    override fun invoke(): Unit {
        when (classId) {
            0 -> this.state.eventSink(RoomDetailsEvent.CopyToClipboard(this.text))
            1 -> this.state.eventSink(RoomDetailsEvent.CopyToClipboard(this.text))
            2 -> this.state.eventSink(RoomDetailsEvent.CopyToClipboard(this.text))
            else -> this.state.eventSink(RoomDetailsEvent.CopyToClipboard(this.text))
        }
    }
}
