/*
 * Emits the first grid item as a horizontal row built directly through the composer. It holds a
 * camera tile two cells tall, then either NoAccessPrompt filling the rest of the width or a column
 * of two rows with two gallery tiles each. Every layout node follows one sequence:
 * startReusableNode, create or reuse the node, set the measure policy, composition locals, key
 * hash and modifier, emit the children, then end. Callbacks are kept in remembered slots and
 * rebuilt only when their captured inputs change. Each startReplaceGroup must be matched by an
 * end, or later slots are read at the wrong positions.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.camera.video.`Recorder$$ExternalSyntheticLambda5`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.tracing.Trace
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda19`
import io.element.android.call.ui.`CallTileKt$$ExternalSyntheticLambda3`
import io.element.android.features.logout.impl.`LogoutViewKt$$ExternalSyntheticLambda2`
import io.element.android.features.messages.impl.`TgMessagesViewKt$$ExternalSyntheticLambda25`
import ru.mangokokos.larpgram.R

/** First row: camera tile plus the no-access prompt or a 2x2 block of the first four media. */
class TgAttachSheetItemRow(
    val cellSize: Float,
    val onEvent: Function1<*, *>,
    val access: GalleryAccess,
    val selectable: Boolean,
    val onGrantGallery: Function0<*>,
    val firstItems: List<GalleryMedia>,
    val selected: List<GalleryMedia>,
    val tilePx: Int,
) : Function3<LazyGridItemScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScopeImpl, composer: GapComposer, changed: Int) {
        val top = Alignment.Companion.Top
        // Skipped only when the masked flags equal 16 and the composer allows skipping.
        val shouldExecute = composer.shouldExecute((changed and 0x11) != 16, changed and 1)
        val applier = composer.applier
        if (shouldExecute) {
            // With the 2-unit gaps, the row is cellSize + 2 + (2 * cellSize + 2) = 3 * cellSize +
            // 4 wide, the same as three grid cells and their two gaps.
            val rowPolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpacedAligned(2.0f, true, `Recorder$$ExternalSyntheticLambda5`(12)), top, composer, 6,
            )
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val locals = composer.currentCompositionLocalScope()
            val companion = Modifier.Companion
            val rowModifier = ZIndexModifierKt.materializeModifier(composer, companion)
            // A missing applier is reported through Updater.invalidApplier before any node is
            // touched.
            if (applier == null) {
                Updater.invalidApplier()
            }
            composer.startReusableNode()
            val inserting = composer.inserting
            val constructor = LayoutNode.Constructor
            // On first insertion a new LayoutNode is created; on later passes the node already at
            // this position is reused.
            if (inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            // The measure policy, locals, key hash and modifier are set in this order for every
            // node in this class.
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, locals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            `ChipKt$$ExternalSyntheticOutline0`.m(keyHash, composer, setKeyHash, composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, rowModifier, setModifier)
            val cameraLabel = Trace.stringResource(R.string.larpgram_attach_camera, composer)
            val widthModifier = SizeKt.width_3ABfNKs(companion, cellSize)
            // The camera tile spans two rows of tiles plus the gap between them.
            val tileHeight = cellSize * 2.0f + 2.0f
            // Example: cellSize 120 gives 242, which matches two stacked tiles plus their 2-unit
            // gap. The camera tile and the 2x2 block therefore have the same height.
            val heightModifier = SizeKt.height_3ABfNKs(widthModifier, tileHeight)
            val labelChanged = composer.changed(cameraLabel)
            var semanticsBlock = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            // The semantics block is rebuilt only when the resolved label string changes.
            if (labelChanged || semanticsBlock === empty) {
                semanticsBlock = `CallTileKt$$ExternalSyntheticLambda3`(cameraLabel, 8)
                composer.updateRememberedValue(semanticsBlock)
            }
            val cameraModifier = SemanticsModifierKt.semantics(heightModifier, false, semanticsBlock as Function1<*, *>)
            // Tap and long tap are remembered separately, each keyed on onEvent. Each changed call
            // consumes its own slot, so removing one shifts the slots read after it.
            val eventChanged = composer.changed(onEvent)
            var cameraTap = composer.rememberedValue()
            if (eventChanged || cameraTap === empty) {
                cameraTap = `LogoutViewKt$$ExternalSyntheticLambda2`(16, onEvent)
                composer.updateRememberedValue(cameraTap)
            }
            val onCameraTap = cameraTap as Function0<*>
            val eventChanged1 = composer.changed(onEvent)
            var cameraLongTap = composer.rememberedValue()
            if (eventChanged1 || cameraLongTap === empty) {
                cameraLongTap = `LogoutViewKt$$ExternalSyntheticLambda2`(17, onEvent)
                composer.updateRememberedValue(cameraLongTap)
            }
            TgAttachSheetKt.TgAttachCameraTile(onCameraTap, cameraLongTap as Function0<*>, cameraModifier, composer, 0)
            // None shows the prompt; every other access value shows the media block.
            if (access == GalleryAccess.None) {
                // Each branch uses its own group key, so switching access replaces the whole
                // subtree instead of reusing slots across branches.
                composer.startReplaceGroup(-2049067514)
                val eventChanged2 = composer.changed(onEvent)
                var allowAccess = composer.rememberedValue()
                if (eventChanged2 || allowAccess === empty) {
                    allowAccess = `LogoutViewKt$$ExternalSyntheticLambda2`(18, onEvent)
                    composer.updateRememberedValue(allowAccess)
                }
                val onAllowAccess = allowAccess as Function0<*>
                // A weight of 1 gives the prompt the row width left after the camera tile, at the
                // same height as the tile.
                val promptModifier = SizeKt.height_3ABfNKs(LayoutWeightElement(1.0f, true), tileHeight)
                TgAttachSheetKt.NoAccessPrompt(selectable, onGrantGallery, onAllowAccess, promptModifier, composer, 0)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2048578489)
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.SpacedAligned(2.0f, true, `Recorder$$ExternalSyntheticLambda5`(12)),
                    Alignment.Companion.Start,
                    composer,
                    6,
                )
                val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = ZIndexModifierKt.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, columnLocals, setLocals)
                `ChipKt$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, setKeyHash, composer)
                Updater.set_impl(composer, columnModifier, setModifier)
                composer.startReplaceGroup(57472848)
                // Tiles map to firstItems at index row * 2 + column: row 0 uses indices 0 and 1,
                // row 1 uses 2 and 3.
                for (row in 0 until 2) {
                    val innerRowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(2.0f, true, `Recorder$$ExternalSyntheticLambda5`(12)), top, composer, 6,
                    )
                    val innerKeyHash = composer.compositeKeyHashCode.hashCode()
                    val innerLocals = composer.currentCompositionLocalScope()
                    val innerModifier = ZIndexModifierKt.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, innerRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, innerLocals, setLocals)
                    `ChipKt$$ExternalSyntheticOutline0`.m(innerKeyHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, innerModifier, setModifier)
                    composer.startReplaceGroup(1630225467)
                    for (column in 0 until 2) {
                        // With fewer than four items, the missing positions get a Spacer of
                        // cellSize. For example, with 3 items, index 3 becomes a Spacer, which
                        // keeps the block the same size.
                        val media = firstItems.getOrNull(row * 2 + column)
                        if (media != null) {
                            composer.startReplaceGroup(-1002454331)
                            // 0 when the media is not selected, otherwise its 1-based selection position.
                            val selectionNumber = selected.indexOf(media) + 1
                            // The tap callback captures selected, onEvent and media, so a change
                            // in any of them rebuilds it.
                            val tapChanged = composer.changedInstance(selected) or composer.changed(onEvent) or
                                composer.changed(media)
                            var tap = composer.rememberedValue()
                            if (tapChanged || tap === empty) {
                                tap = `CallStageKt$$ExternalSyntheticLambda19`(media, selected, onEvent, 27)
                                composer.updateRememberedValue(tap)
                            }
                            val onTap = tap as Function0<*>
                            // The long-tap callback does not capture onEvent, so only selected and
                            // media are checked.
                            val longTapChanged = composer.changedInstance(selected) or composer.changed(media)
                            var longTap = composer.rememberedValue()
                            if (longTapChanged || longTap === empty) {
                                longTap = `TgMessagesViewKt$$ExternalSyntheticLambda25`(media, selected, 4)
                                composer.updateRememberedValue(longTap)
                            }
                            val onLongTap = longTap as Function0<*>
                            // Tiles are square with side cellSize; tilePx is passed on separately
                            // as the pixel size.
                            val tileModifier = SizeKt.size_3ABfNKs(companion, cellSize)
                            TgAttachSheetKt.GalleryTile(
                                media, selectionNumber, tilePx, onTap, onLongTap, tileModifier, composer, 0,
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1001848529)
                            OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(companion, cellSize))
                            composer.end(false)
                        }
                    }
                    // end(false) closes the replace group around the columns; end(true) closes the
                    // inner row node started above.
                    composer.end(false)
                    composer.end(true)
                }
                `ChipKt$$ExternalSyntheticOutline0`.m(composer, false, true, false)
            }
            // Closes the outer row node opened by the first startReusableNode.
            composer.end(true)
        } else {
            // Nothing changed, so the row from the previous composition is kept.
            composer.skipToGroupEnd()
        }
    }
}
