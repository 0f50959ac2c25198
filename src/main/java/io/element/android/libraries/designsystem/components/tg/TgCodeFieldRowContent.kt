package io.element.android.libraries.designsystem.components.tg

import androidx.camera.video.`Recorder$$ExternalSyntheticLambda5`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import kotlin.reflect.jvm.ReflectJvmMapping
import kotlin.text.StringsKt

/**
 * Draws count code cells in one row. text supplies the characters, and focused says whether a
 * cursor is shown at all.
 */
class TgCodeFieldRowContent(
    val count: Int,
    val text: String,
    val focused: Boolean,
    val enabled: Boolean,
) : Function3<Function2<*, *, *>, GapComposer, Int, Unit> {
    override fun invoke(
        content: Function2<*, *, *>,
        composer: GapComposer,
        flags: Int
    ) {
        val flags3 = ((flags and 17) != 16)
        // The row is built only when composer.shouldExecute allows it. Otherwise the whole group
        // is skipped and the previous output stays.
        val execute = composer.shouldExecute((flags and 1), flags3)
        if (execute) {
            cardRow(composer)
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun cardRow(composer: GapComposer) {
        val measurePolicy: RowMeasurePolicy =
            RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(8.0f, true, `Recorder$$ExternalSyntheticLambda5`(12)), Alignment.Top, composer, 6)
        val compositeKeyHash: Int = composer.compositeKeyHashCode.hashCode()
        val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
        val modifier: Modifier = ZIndexModifierKt.materializeModifier(composer, Modifier)
        // Without an applier no node can be created, so this path throws instead of composing.
        if (composer.applier == null) {
            Updater.invalidApplier()
            throw NullPointerException()
        } else {
            composer.startReusableNode()
            val isInserting: Boolean = composer.inserting
            // A LayoutNode is created only on first insertion. On recomposition the existing node
            // is reused.
            if (isInserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
            composer.startReplaceGroup(-2137152105)
            var i = 0
            // count, not text.length, sets the number of cells. With count 6 and text "12", cells
            // 2 to 5 get a null char and show empty.
            while (i < count) {
                compose(composer, i)
                i += 1
            }
            // Closes the replace group first, then the reusable node opened above, in reverse
            // order of opening.
            composer.end(false)
            composer.end(true)
            return
        }
    }

    // One cell per position; the cursor is drawn on the cell right after the entered text.
    private fun compose(composer: GapComposer, index: Int) {
        val char: Char? = StringsKt.getOrNull(index, text)
        // Only the cell at index text.length gets the cursor. With count 6 and text "123456" that
        // index is 6, which is never drawn, so a full code shows no cursor.
        val focused2: Boolean = focused && index == text.length
        ReflectJvmMapping.CodeCell(
            char,
            focused2,
            enabled,
            composer,
            0
        )
    }
}
