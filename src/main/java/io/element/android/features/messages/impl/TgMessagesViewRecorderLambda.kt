/*
 * Turns a classId into one or two CircleRecorderEvents that are sent through the recorder state's
 * eventSink on each invocation, so one class serves as several recorder callbacks.
 */
package io.element.android.features.messages.impl

import io.element.android.features.circles.impl.CircleRecorderEvents
import io.element.android.features.circles.impl.CircleRecorderState
import kotlin.Unit
import kotlin.jvm.functions.Function0

class TgMessagesViewRecorderLambda(
    private val state: CircleRecorderState,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        val recording = CircleRecorderEvents.CancelRecording
        val send = CircleRecorderEvents.StopAndSend
        val state = this.state
        // Ids 3 and 6 both cancel. Id 4 and every id not listed, including negatives and 7 or
        // more, stop and send.
        when (classId) {
            0 -> {
                // Open is sent before StartRecording, so the sink receives them in that order.
                state.eventSink.invoke(CircleRecorderEvents.Open)
                state.eventSink.invoke(CircleRecorderEvents.StartRecording)
            }
            1 -> {
                state.eventSink.invoke(CircleRecorderEvents.Close)
            }
            2 -> {
                state.eventSink.invoke(CircleRecorderEvents.FlipCamera)
            }
            3 -> {
                state.eventSink.invoke(recording)
            }
            4 -> {
                state.eventSink.invoke(send)
            }
            5 -> {
                state.eventSink.invoke(CircleRecorderEvents.LockRecording)
            }
            6 -> {
                state.eventSink.invoke(recording)
            }
            else -> {
                state.eventSink.invoke(send)
            }
        }
    }
}
