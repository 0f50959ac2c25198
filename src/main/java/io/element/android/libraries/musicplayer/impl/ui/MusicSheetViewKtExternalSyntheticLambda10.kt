/*
 * Adapts a speed button composable to a two-argument function: invoke takes the composer from its
 * first argument and calls either SpeedButton or PlaybackSpeedButton with the captured speed,
 * click handler and modifier.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.work.Data

class MusicSheetViewKtExternalSyntheticLambda10(
    private val speed: Float,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    changed: Int,
    // Selects which of the merged lambda bodies runs.
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // Zero picks SpeedButton and every other value picks PlaybackSpeedButton; both get change
        // flags computed from the constant 1.
        when (classId) {
            0 -> MusicSheetViewKt.SpeedButton(speed, onClick, modifier, composer, Updater.updateChangedFlags(1))
            else -> Data.Companion.PlaybackSpeedButton(speed, onClick, modifier, composer, Updater.updateChangedFlags(1))
        }
        return Unit
    }
}
