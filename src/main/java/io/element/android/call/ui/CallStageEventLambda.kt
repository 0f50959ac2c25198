/*
 * Maps an integer code to a fixed call screen event and sends it to the captured state's sink on
 * each invocation. Codes 0 to 10 each choose one event, and any other code falls back to
 * ToggleTileStats, the same event as code 1.
 */
package io.element.android.call.ui

/**
 * Sends one of the call screen events, chosen by [event], to the state's event sink.
 */
class CallStageEventLambda(
    private val state: ElementCallScreenState,
    private val event: Int,
) : () -> Unit {
    /**
     * The sink is read from the state on every call, and nothing is returned or buffered.
     */
    override fun invoke() {
        when (event) {
            0 -> state.eventSink(ElementCallScreenEvent.SwitchCamera)
            1 -> state.eventSink(ElementCallScreenEvent.ToggleTileStats)
            2 -> state.eventSink(ElementCallScreenEvent.Minimize)
            3 -> state.eventSink(ElementCallScreenEvent.DismissHandRequestFailure)
            4 -> state.eventSink(ElementCallScreenEvent.ToggleMicrophoneMuted)
            5 -> state.eventSink(ElementCallScreenEvent.ToggleCamera)
            6 -> state.eventSink(ElementCallScreenEvent.ToggleScreenShare)
            7 -> state.eventSink(ElementCallScreenEvent.HangUp)
            8 -> state.eventSink(ElementCallScreenEvent.ToggleAudioTestTone)
            9 -> state.eventSink(ElementCallScreenEvent.ToggleRaisedHand)
            10 -> state.eventSink(ElementCallScreenEvent.ExitFullscreen)
            else -> state.eventSink(ElementCallScreenEvent.ToggleTileStats)
        }
    }
}
