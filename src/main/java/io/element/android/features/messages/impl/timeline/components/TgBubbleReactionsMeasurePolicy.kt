/*
 * Lays out reaction chips in wrapping rows and can add a timestamp, placed either inline at the
 * right end of the last row or on its own line below the rows. The first reactions.size
 * measurables are the chips. The measurable after them is read as the timestamp, but only when a
 * timestamp lambda is set. Rows are filled greedily from left to right, every row takes the height
 * of the tallest chip, and gapPx separates chips both across a row and between rows.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import kotlinx.collections.immutable.ImmutableList

class TgBubbleReactionsMeasurePolicy(
    private val reactions: ImmutableList<AggregatedReaction>,
    private val timestamp: ((@Composable () -> Unit))? = null,
    private val timestampGapPx: Int,
    val gapPx: Int,
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val reactionMeasurables = measurables.take(reactions.size)
        val reactionPlaceables = reactionMeasurables.map {
            it.measure(childConstraints)
        }

        val timestampPlaceable = if (timestamp != null) {
            measurables.getOrNull(reactions.size)?.measure(childConstraints)
        } else {
            null
        }

        // TG: split reactions into rows based on available width
        val maxWidth = constraints.maxWidth
        // Starting with one empty row keeps rows.last() valid and gives the width fold below one
        // row even when there are no reactions, in which case the width is 0.
        val rows = mutableListOf(mutableListOf<Int>())
        var rowWidth = 0

        reactionPlaceables.forEachIndexed { index, placeable ->
            val wouldAdd = if (rows.last().isEmpty()) {
                placeable.width
            } else {
                rowWidth + gapPx + placeable.width
            }
            // A chip goes into an empty row even if it is wider than maxWidth, so no row is ever
            // left empty. For example, with maxWidth 100, a gap of 4 and chips 60 and 50 wide,
            // 60+4+50 = 114 overflows, so the 50 chip starts a second row.
            if (wouldAdd > maxWidth && rows.last().isNotEmpty()) {
                rows.add(mutableListOf(index))
                rowWidth = placeable.width
            } else {
                rows.last().add(index)
                rowWidth = wouldAdd
            }
        }

        val rowHeight = reactionPlaceables.maxOfOrNull { it.height } ?: 0
        val timestampWidth = timestampPlaceable?.width ?: 0

        // After the loop, rowWidth holds only the last row's width, so the timestamp goes inline
        // only if it fits after that row plus timestampGapPx. With no timestamp, the inline branch
        // is taken so that no extra height is added.
        val timestampInline = timestampPlaceable == null || rowWidth + timestampGapPx + timestampWidth <= maxWidth

        var totalWidth = rows.maxOf { row ->
            row.sumOf { reactionPlaceables[it].width } + (row.size - 1).coerceAtLeast(0) * gapPx
        }
        if (timestampPlaceable != null) {
            totalWidth = if (timestampInline) {
                (rowWidth + timestampGapPx + timestampWidth).coerceAtLeast(totalWidth)
            } else {
                timestampWidth.coerceAtLeast(totalWidth)
            }
        }
        totalWidth = totalWidth.coerceIn(constraints.minWidth, maxWidth)

        // With no chips, rowHeight is 0 and the single empty row gives a height of 0.
        val totalHeight = rows.size * rowHeight + (rows.size - 1) * gapPx
        val resultHeight = if (timestampInline) {
            totalHeight
        } else {
            totalHeight + gapPx + (timestampPlaceable?.height ?: 0)
        }

        return layout(totalWidth, resultHeight) {
            rows.forEachIndexed { rowIndex, row ->
                val y = rowIndex * (rowHeight + gapPx)
                var x = 0
                row.forEach { reactionIndex ->
                    reactionPlaceables[reactionIndex].placeRelative(x, y)
                    x += reactionPlaceables[reactionIndex].width + gapPx
                }
            }
            if (timestampPlaceable != null) {
                // An inline timestamp is centred vertically within the last row, while a wrapped
                // one sits one gap below the rows. In both cases it is right-aligned against
                // totalWidth.
                val y = if (timestampInline) {
                    (rows.size - 1) * (rowHeight + gapPx) + (rowHeight - timestampPlaceable.height) / 2
                } else {
                    totalHeight + gapPx
                }
                timestampPlaceable.placeRelative(totalWidth - timestampPlaceable.width, y)
            }
        }
    }
}
