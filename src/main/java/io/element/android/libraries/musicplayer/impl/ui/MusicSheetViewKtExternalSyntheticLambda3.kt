/*
 * Wraps one of several composables that take a MusicSheetState as a two-argument function, so the
 * captured state can be composed later by passing in a composer; the second argument is ignored
 * and Unit is always returned.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class MusicSheetViewKtExternalSyntheticLambda3(
    private val state: MusicSheetState,
    private val changed: Int,
    // Selects which of the merged lambda bodies runs.
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // The flags are computed once, before dispatch, from the captured changed value with bit 1
        // set, so changed 4 becomes 5 before updateChangedFlags.
        val changedFlags = Updater.updateChangedFlags(changed or 1)
        // Values above 7 fall through to SaveActionFeedback.
        when (classId) {
            0 -> MusicSheetViewKt.PlayerPanel(state, composer, changedFlags)
            1 -> MusicSheetViewKt.SeekRow(state, composer, changedFlags)
            2 -> MusicSheetViewKt.SaveToMusicButton(state, composer, changedFlags)
            3 -> MusicSheetViewKt.ControlsRow(state, composer, changedFlags)
            4 -> MusicSheetViewKt.ProfileButtonView(state, composer, changedFlags)
            5 -> MusicSheetViewKt.ProfileButtonView(state, composer, changedFlags)
            6 -> MusicSheetViewKt.PlayerPanel(state, composer, changedFlags)
            7 -> MusicSheetViewKt.ProfileActionFeedback(state, composer, changedFlags)
            else -> MusicSheetViewKt.SaveActionFeedback(state, composer, changedFlags)
        }
        return Unit
    }
}
