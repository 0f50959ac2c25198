/*
 * Checks how the folder strip's measure policy sizes its chips by calling the policy directly on
 * Chip measurables rather than inside a composition. Each Chip has a fixed natural width and
 * records the constraints it last got. That lets a test see both the strip's size and what each
 * chip was asked to be.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test

class FolderStripMeasurePolicyTest {
    /** A chip whose natural width is [width]; it records the constraints it was measured with. */
    private class Chip(val width: Int) : Measurable {
        var measuredWith: Constraints? = null
        override val parentData: Any? = null
        /**
         * Clamps the natural width into the given range and takes the full height offered, so
         * fixed(100, 34) yields exactly 100 by 34.
         */
        override fun measure(constraints: Constraints): Placeable {
            measuredWith = constraints
            val w = width.coerceIn(constraints.minWidth, constraints.maxWidth)
            return object : Placeable() {
                init { measuredSize = IntSize(w, constraints.maxHeight) }
                override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
                override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) = Unit
            }
        }
        override fun maxIntrinsicWidth(height: Int) = width
        override fun minIntrinsicWidth(height: Int) = width
        override fun maxIntrinsicHeight(width: Int) = 0
        override fun minIntrinsicHeight(width: Int) = 0
    }

    /**
     * With density 1, any dp value the policy converts comes out as the same number of pixels.
     */
    private val scope = object : MeasureScope {
        override val density = 1f
        override val fontScale = 1f
        override val layoutDirection = LayoutDirection.Ltr
    }

    private fun measure(stripWidth: Int, chips: List<Chip>) =
        with(FolderStripMeasurePolicy(stripWidth)) { scope.measure(chips, Constraints()) }

    @Test
    fun `chips get equal cells when all fit their share, else they pack in a row with gaps`() {
        val fitting = listOf(Chip(80), Chip(60), Chip(90))
        // 300 split over three chips is 100 each; 80, 60 and 90 all fit that share, so each chip
        // is measured at a fixed 100 by 34.
        val grid = measure(300, fitting)
        assertEquals(300, grid.width)
        assertEquals(34, grid.height)
        assertEquals(Constraints.fixed(100, 34), fitting[1].measuredWith)

        // 150 is over the 100 share, so chips keep their natural widths plus two gaps of 2 between
        // three chips: 80 + 150 + 90 + 4 = 324.
        val packed = measure(300, listOf(Chip(80), Chip(150), Chip(90)))
        assertEquals(80 + 150 + 90 + 2 * 2, packed.width)

        // No chips: the strip still counts one folder and takes the full width.
        assertEquals(300, measure(300, emptyList()).width)
        // A zero strip width always packs.
        assertEquals(0, measure(0, emptyList()).width)
    }
}
