/*
 * Drives TgBubbleReactionsMeasurePolicy directly with fake children to check where reaction chips
 * and the trailing timestamp land. The measure helper passes three 40×10 chips followed by a
 * timestamp box whose width each case picks. It runs the policy under a 100 px maximum width,
 * places the children and returns the layout size with every child's recorded position.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test

class TgBubbleReactionsMeasurePolicyTest {
    /**
     * A fixed-size child that is its own Placeable: measure ignores the constraints and returns
     * itself, and placeAt only records the offset in at, which stays null if the child is never
     * placed.
     */
    private class Box(w: Int, h: Int) : Placeable(), Measurable {
        var at: IntOffset? = null

        init {
            measuredSize = IntSize(w, h)
        }

        override fun measure(constraints: Constraints): Placeable = this
        override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
        override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
            at = position
        }
        override val parentData: Any? = null
        override fun minIntrinsicWidth(height: Int) = width
        override fun maxIntrinsicWidth(height: Int) = width
        override fun minIntrinsicHeight(width: Int) = height
        override fun maxIntrinsicHeight(width: Int) = height
    }

    /**
     * Density and font scale of 1 make pixel values equal their dp values.
     */
    private val scope = object : MeasureScope {
        override val density = 1f
        override val fontScale = 1f
        override val layoutDirection = LayoutDirection.Ltr
    }

    private fun measure(timestampWidth: Int): Pair<IntSize, List<IntOffset?>> {
        val reactions = persistentListOf(AggregatedReaction("a", false), AggregatedReaction("b", false), AggregatedReaction("c", true))
        val boxes = listOf(Box(40, 10), Box(40, 10), Box(40, 10), Box(timestampWidth, 6))
        val policy = TgBubbleReactionsMeasurePolicy(reactions, timestamp = {}, timestampGapPx = 6, gapPx = 4)
        val result = with(policy) { scope.measure(boxes, Constraints(maxWidth = 100)) }
        result.placeChildren()
        return IntSize(result.width, result.height) to boxes.map { it.at }
    }

    @Test
    fun `reactions wrap greedily and the timestamp goes inline only when it fits after the last row`() {
        // 40 + 4 + 40 fits in 100, the third chip wraps; the timestamp fits after it (40 + 6 + 20).
        val (inline, inlineAt) = measure(timestampWidth = 20)
        // Width 84 is the first row, 40 + 4 + 40; height 24 is two 10 px rows with a 4 px gap
        // between them.
        assertEquals(IntSize(84, 24), inline)
        // The timestamp sits at x 64 = 84 − 20, flush with the right edge, and at y 16 = 14 + (10
        // − 6) / 2, centred on the second row.
        assertEquals(listOf(IntOffset(0, 0), IntOffset(44, 0), IntOffset(0, 14), IntOffset(64, 16)), inlineAt)

        // 40 + 6 + 70 does not fit: the timestamp goes below the rows, right-aligned.
        val (below, belowAt) = measure(timestampWidth = 70)
        // The timestamp takes its own row: 24 + 4 = 28 is its top and 28 + 6 = 34 the height.
        assertEquals(IntSize(84, 34), below)
        // x 14 = 84 − 70 keeps the timestamp on the right edge.
        assertEquals(IntOffset(14, 28), belowAt[3])
    }
}
