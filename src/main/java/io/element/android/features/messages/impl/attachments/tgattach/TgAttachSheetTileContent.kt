/*
 * Calls GalleryTile again with the captured arguments when its group restarts.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

/** Restarts a gallery tile with the captured arguments. */
class TgAttachSheetTileContent(
    val item: GalleryMedia,
    val index: Int,
    val tilePx: Int,
    val onTap: Function0<*>,
    val onLongTap: Function0<*>,
    val modifier: Modifier,
    val changedFlags: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // ORs 1 into the stored flags. This is the same bit that the shouldExecute calls in this
        // package take as their second argument.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        TgAttachSheetKt.GalleryTile(item, index, tilePx, onTap, onLongTap, modifier, composer, updateChangedFlags)
    }
}
