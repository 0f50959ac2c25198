/*
 * Binds every argument of ControlButton_YDg2F_k so it can be called later as a two-argument
 * function that supplies only the composer.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.vector.ImageVector

class MusicSheetViewKtExternalSyntheticLambda38(
    private val icon: ImageVector,
    private val contentDescription: String,
    private val tint: Long,
    private val onClick: () -> Unit,
    private val size: Float,
    private val iconSize: Float,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // Bit 1 is forced on in the captured changed value, while defaults passes through
        // untouched as the last argument.
        val changedFlags = Updater.updateChangedFlags(changed or 1)
        MusicSheetViewKt.ControlButton_YDg2F_k(
            icon, contentDescription, tint, onClick, size, iconSize, composer, changedFlags, defaults
        )
        return Unit
    }
}
