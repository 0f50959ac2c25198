/*
 * Stacks the children of a content slot above the children of a reactions slot in a single column.
 * Content is measured first with zero minimums. Each reaction is then forced to be at least as
 * wide as the widest content child, so the reactions stretch to match it. The column is as wide as
 * the widest child of either slot and as tall as all children's heights added together.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints

object ContentWithReactionsColumnPolicy:MultiContentMeasurePolicy {
    override fun MeasureScope.measure(
        measurables:List<List<Measurable>>,
        constraints: Constraints
    ):MeasureResult {
        val contentMeasurables = measurables[0]
        val reactionMeasurables = measurables[1]
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val contentPlaceables = contentMeasurables.map { it.measure(childConstraints) }
        val contentMaxWidth = contentPlaceables.maxOfOrNull { it.width }?:0
        val reactionConstraints =
            childConstraints.copy(minWidth = contentMaxWidth.coerceAtMost(childConstraints.maxWidth))
        val reactionsPlaceables = reactionMeasurables.map { it.measure(reactionConstraints) }
        val composableMaxWidth = contentMaxWidth.coerceAtLeast(reactionsPlaceables.maxOfOrNull { it.width }?:0)

        val contentHeight = contentPlaceables.sumOf{ it.height }
        val reactionsHeight = reactionsPlaceables.sumOf{ it.height }
        return layout(composableMaxWidth, contentHeight + reactionsHeight) {
            // y adds up each child's height, so every child starts where the previous one ended,
            // and the reactions carry on below the last content child.
            var y = 0
            contentPlaceables.forEach {
                it.placeRelative(0, y)
                y += it.height
            }
            reactionsPlaceables.forEach {
                it.placeRelative(0, y)
                y += it.height
            }
        }
    }
}
