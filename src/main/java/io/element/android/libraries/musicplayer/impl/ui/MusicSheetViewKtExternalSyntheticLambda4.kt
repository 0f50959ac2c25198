/*
 * Turns a tap into a single player event: invoke sends one fixed MusicSheetEvent, chosen by
 * classId, to the captured state's eventSink and returns Unit.
 */
package io.element.android.libraries.musicplayer.impl.ui

class MusicSheetViewKtExternalSyntheticLambda4(
    private val state: MusicSheetState,
    // Selects which of the merged lambda bodies runs.
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Selectors 0 through 7 map in order from Share to CycleRepeat; any other value, including
        // negatives, sends ToggleProfile.
        when (classId) {
            0 -> state.eventSink.invoke(MusicSheetEvent.Share)
            1 -> state.eventSink.invoke(MusicSheetEvent.DismissShare)
            2 -> state.eventSink.invoke(MusicSheetEvent.CycleSpeed)
            3 -> state.eventSink.invoke(MusicSheetEvent.CycleOrder)
            4 -> state.eventSink.invoke(MusicSheetEvent.Previous)
            5 -> state.eventSink.invoke(MusicSheetEvent.PlayPause)
            6 -> state.eventSink.invoke(MusicSheetEvent.Next)
            7 -> state.eventSink.invoke(MusicSheetEvent.CycleRepeat)
            else -> state.eventSink.invoke(MusicSheetEvent.ToggleProfile)
        }
        return Unit
    }
}
