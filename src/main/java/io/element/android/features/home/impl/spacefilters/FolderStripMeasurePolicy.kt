package io.element.android.features.home.impl.spacefilters

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * Measures folder strip children. Gives every chip an equal-width cell when each chip's max intrinsic width
 * fits its share of the strip width; otherwise packs the chips in a row separated by a gap.
 */
class FolderStripMeasurePolicy(
    val stripWidthPx: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Pixel height of each folder chip.
        val itemHeightPx: Int = 34.dp.roundToPx()

        // Horizontal gap between chips in the packed row.
        val gapPx: Int = 2.dp.roundToPx()

        // An empty list counts as one folder, which avoids dividing by zero. With no children, the
        // strip then reports the full strip width.
        val folderCount = measurables.size.takeIf { it >= 1 } ?: 1
        // Integer division drops the remainder. For example, 1000 px over 3 folders gives 333 px
        // each, a 999 px total.
        val partitionW = stripWidthPx / folderCount

        // Equal-width cells when every chip's max intrinsic width fits its partition; else a packed row.
        val thirdsGrid = stripWidthPx > 0 &&
            measurables.all { measurable ->
                measurable.maxIntrinsicWidth(itemHeightPx) <= partitionW
            }

        // Measure each child with loose (packed row) or fixed (equal cells) constraints.
        val measuredChildren =
            measurables.map { measurable ->
                measurable.measure(
                    if (thirdsGrid) {
                        // Fixed constraints stretch narrower chips to the full cell width too.
                        Constraints.fixed(partitionW, itemHeightPx)
                    } else {
                        Constraints(maxHeight = itemHeightPx)
                    },
                )
            }

        // Total strip width: partitions × count, or sum(widths) + gaps for the packed row.
        val totalWidth =
            if (thirdsGrid) {
                partitionW * folderCount
            } else {
                // For example, widths 80, 100 and 90 with a 4 px gap give 270 + 2 × 4 = 278. The
                // coerce keeps an empty list at zero.
                measuredChildren.sumOf { it.width } + (measuredChildren.size - 1).coerceAtLeast(0) * gapPx
            }

        // Place each child next to the previous one, with a gap only in the packed row.
        return layout(totalWidth, itemHeightPx) {
            var xOffset = 0
            measuredChildren.forEach { placeable ->
                placeable.place(xOffset, 0)
                // The gap added after the last chip is never used, so placement stays within
                // totalWidth.
                xOffset += placeable.width + if (thirdsGrid) 0 else gapPx
            }
        }
    }
}
