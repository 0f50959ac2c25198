/*
 * Turns each press on the record button into either a mode switch or a recording session, and
 * routes it to the circle callbacks or the voice callbacks. Each gesture runs in order: wait for
 * the press, race its release against a timer, start recording, then follow the drag until
 * release, cancel or lock. Callbacks are read from their MutableState holders at the moment they
 * are called, so whatever was stored last is used. The handler writes to mode and isHoldingVoice.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange

/**
 * Handles the pointer input of the record mode button: a short tap toggles the mode,
 * a long press records, sliding left cancels and sliding up locks the recording.
 * A press released within 400 ms counts as a tap.
 */
internal class RecordModeButtonPointerInputHandler(
    private val cancelThresholdPx: Float,
    private val lockThresholdPx: Float,
    private val currentMode: MutableState<RecordMode>,
    private val mode: MutableState<RecordMode>,
    private val currentCircleGestures: MutableState<CircleRecordGestures>,
    private val isHoldingVoice: MutableState<Boolean>,
    private val currentVoiceStart: MutableState<() -> Unit>,
    private val currentVoiceCancel: MutableState<() -> Unit>,
    private val currentVoiceLock: MutableState<() -> Unit>,
    private val currentVoiceStop: MutableState<() -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false)
            // Captured once at the press, so every callback in this gesture goes to the same mode
            // even if currentMode changes meanwhile.
            val startMode = currentMode.value
            // Non-null only when the pointer lifts within 400 ms; a press still held after 400 ms
            // becomes a recording, and one cancelled earlier does nothing.
            var timedOut = true
            val tapResult = withTimeoutOrNull(400L) {
                waitForUpOrCancellation().also { timedOut = false }
            }
            if (tapResult == null && !timedOut) {
                return@awaitEachGesture
            }
            if (tapResult != null) {
                // Short tap: toggle mode
                mode.value = if (startMode == RecordMode.Voice) RecordMode.Circle else RecordMode.Voice
                return@awaitEachGesture
            }
            // Start recording based on current mode
            if (startMode == RecordMode.Circle) {
                currentCircleGestures.value.onStart()
            } else {
                isHoldingVoice.value = true
                currentVoiceStart.value()
            }
            var dx = 0f
            var dy = 0f
            var cancelled = false
            var locked = false
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Ends tracking once the original pointer is absent from the event.
                val change = event.changes.find { it.id == down.id } ?: break
                if (!event.changes.any { it.pressed }) {
                    break
                }
                // dx and dy add up the movement since recording started, not per event: moves of
                // -30 and -50 give dx -80, which cancels if cancelThresholdPx is 60.
                dx += change.positionChange().x
                dy += change.positionChange().y
                // Checked before the lock test, so if one event crosses both thresholds, cancel
                // wins.
                if (dx <= -cancelThresholdPx) {
                    if (startMode == RecordMode.Circle) {
                        currentCircleGestures.value.onCancel()
                    } else {
                        currentVoiceCancel.value()
                    }
                    cancelled = true
                    break
                }
                // The locked flag makes lock fire at most once; the loop keeps running, so a later
                // left slide can still cancel a locked recording.
                if (!locked && dy <= -lockThresholdPx) {
                    if (startMode == RecordMode.Circle) {
                        currentCircleGestures.value.onLock()
                    } else {
                        currentVoiceLock.value()
                    }
                    locked = true
                }
            }
            // Reset whatever the mode or outcome.
            isHoldingVoice.value = false
            // A locked recording is left running on release; only an unlocked, uncancelled one is
            // finished or stopped here.
            if (!cancelled && !locked) {
                if (startMode == RecordMode.Circle) {
                    currentCircleGestures.value.onFinish()
                } else {
                    currentVoiceStop.value()
                }
            }
        }
    }
}
