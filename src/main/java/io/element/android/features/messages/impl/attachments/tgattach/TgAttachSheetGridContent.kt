/*
 * Works out the gallery cell size from the available width and gives a three-column lazy vertical
 * grid a remembered block that declares its items. invoke reads the maximum width from the
 * BoxWithConstraints scope and derives cellSize in dp and tilePx in pixels, capped at 384. It
 * splits the media into the first four and the rest, then builds a TgAttachSheetGridIntervals from
 * these and the other captured values. That block is stored in the composer's remembered slot and
 * rebuilt only when one of its inputs changes, so across plain recompositions the grid keeps
 * receiving the same content instance.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.camera.video.`Recorder$$ExternalSyntheticLambda5`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import androidx.room.util.StringUtil

/**
 * Gallery grid: an optional partial-access item, then a row with the camera tile and either the
 * no-access prompt or the first four media, then the remaining media.
 */
class TgAttachSheetGridContent(
    val items: List<GalleryMedia>?,
    val padBottom: Float,
    val access: GalleryAccess,
    val onGrantGallery: Function0<*>,
    val onEvent: Function1<*, *>,
    val selectable: Boolean,
    val selected: List<GalleryMedia>,
) : Function3<BoxWithConstraintsScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScopeImpl, composer: GapComposer, changed: Int) {
        var dirty = changed
        // If the caller has not yet reported whether scope changed (bits 6 clear), the composer is
        // asked, and 4 (changed) or 2 (unchanged) is recorded.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Skipped through skipToGroupEnd only when the masked flags equal 18 and the composer
        // allows skipping; otherwise the grid is emitted.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // Three columns separated by two gaps.
            val cellSize = (scope.getMaxWidth_D9Ej5fM() - 4.0f - 4.0f) / 3.0f
            // Example: a max width of 400 gives cellSize (400 - 8) / 3 = 130.67; at density 3 that
            // rounds to 392 px, which is then clamped to 384.
            var tilePx = (composer.consume(CompositionLocalsKt.LocalDensity) as Density).roundToPx_0680j_4(cellSize)
            if (tilePx > 384) {
                tilePx = 384
            }
            // Null items count as an empty list, so the first row with the camera tile still
            // appears. With 3 items, firstItems holds 3 and restItems is empty.
            val all = items ?: emptyList()
            val firstItems = all.take(4)
            val restItems = all.drop(4)
            val modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f)
            val columns = GridCells.Fixed(3)
            // Start and end padding are 2 each, and the bottom padding is padBottom.
            val contentPadding = OffsetKt.`PaddingValues_a9UjIt4$default`(2.0f, 0.0f, 2.0f, padBottom, 2)
            // The 8 subtracted in cellSize equals 2 of start padding, 2 of end padding and two
            // 2-unit gaps, so three cells of cellSize fill the width exactly.
            val horizontalArrangement = Arrangement.SpacedAligned(2.0f, true, `Recorder$$ExternalSyntheticLambda5`(12))
            val verticalArrangement = Arrangement.SpacedAligned(2.0f, true, `Recorder$$ExternalSyntheticLambda5`(12))
            // Every value captured by the intervals block is checked. Lists use changedInstance,
            // so a new list instance is what triggers a rebuild.
            val accessChanged = composer.changed(access.ordinal)
            var invalid = accessChanged or composer.changed(onGrantGallery) or composer.changed(cellSize)
            invalid = invalid or composer.changed(onEvent)
            invalid = invalid or composer.changed(selectable) or composer.changedInstance(firstItems)
            invalid = invalid or composer.changedInstance(selected) or composer.changed(tilePx) or
                composer.changedInstance(restItems)
            var content = composer.rememberedValue()
            // Rebuilds on the first composition (the slot is still Empty) or when any input
            // changed.
            if (invalid || content === Composer.Companion.Empty) {
                val intervals = TgAttachSheetGridIntervals(
                    access,
                    restItems,
                    onGrantGallery,
                    cellSize,
                    onEvent,
                    selectable,
                    firstItems,
                    selected,
                    tilePx,
                )
                composer.updateRememberedValue(intervals)
                content = intervals
            }
            // The remembered intervals block is passed as the grid's content.
            StringUtil.LazyVerticalGrid(
                columns, modifier, null, contentPadding, verticalArrangement, horizontalArrangement, null, false, null,
                content as Function1<*, *>, composer, 1769520, 916,
            )
        } else {
            // Nothing changed, so the grid from the previous composition is kept.
            composer.skipToGroupEnd()
        }
    }
}
