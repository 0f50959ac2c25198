/*
 * Lays out reaction chips in rows under a width limit, using two measuring passes. The first pass
 * measures the items and the trailing element with the incoming constraints, only to find the
 * tallest one. The second pass re-subcomposes them under slot ids 2 to 4 with that height as the
 * minimum, so every chip shares one height. calculateRows then wraps the items, and layoutRows
 * places the rows. Beyond two rows, the result is either trimmed to two rows ending in the
 * trailing elements, or, when expanded, recalculated with them included and balanced.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Measure policy for the adaptive reactions layout.
 *
 * Slot ids:
 * - 0: [contentComposable], measured with the incoming constraints
 * - 1: [reactionsRowComposable], measured with the incoming constraints
 * - 2: [contentComposable], measured with the common minimum height
 * - 3: [reactionsRowComposable], measured with the common minimum height
 * - 4: threads indicator (optional)
 *
 * When the items need more than two rows, the layout either keeps all rows ([expanded]) or keeps
 * only the first two and appends the trailing items to the last row, cutting that row where they
 * no longer fit.
 *
 * @param contentComposable items distributed over the rows
 * @param reactionsRowComposable trailing item placed after the other items
 * @param threadsSummaryComposable optional threads indicator placed after the items
 * @param expanded whether all rows are kept instead of only the first two
 * @param horizontalPadding padding applied around the whole layout
 * @param chipSpacing spacing between elements on the same row
 */
class TimelineItemReactionsLayoutMeasure(
    private val contentComposable: @Composable () -> Unit,
    private val reactionsRowComposable: @Composable () -> Unit,
    private val threadsSummaryComposable: (@Composable () -> Unit)?,
    private val expanded: Boolean,
    private val horizontalPadding: Dp,
    private val chipSpacing: Dp,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult? {
    override fun invoke(
        scope: SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult? {
        // Each measurable from the content slot is one item, measured on its own with the incoming
        // constraints.
        val subcompose = scope.subcompose(0, contentComposable)
        val arrayList = ArrayList<Placeable>()
        val iterator = subcompose.iterator()
        while (iterator.hasNext()) {
            arrayList.add(
                iterator
                    .next()
                    .measure(constraints),
            )
        }
        // With no items the layout is empty, and the trailing slots are never composed or
        // measured.
        if (arrayList.isEmpty()) {
            return layoutRows(
                rows = emptyList(),
                scope = scope,
                horizontalPadding = horizontalPadding,
                chipSpacing = chipSpacing,
            )
        }
        // Only the first measurable of the reactions-row slot is used; anything else that slot
        // emits is ignored.
        val subcompose2 = scope.subcompose(1, reactionsRowComposable)
        val plus = arrayList + (listOf(subcompose2.first().measure(constraints)))
        val iterator3 = plus.iterator()
        if (iterator3.hasNext()) {
            // Takes the maximum height over the items and the trailing element; for example,
            // heights 40, 48 and 40 give 48.
            var height = iterator3.next().height
            while (iterator3.hasNext()) {
                val height2 = iterator3.next().height
                if (height < height2) {
                    height = height2
                }
            }
            val height3 = height
            // Only the minimum height is raised, so shorter chips stretch to match the tallest
            // while the width limits stay as given.
            val minHeight = constraints.copy(minHeight = height3)
            // A measurable can be measured only once per measure pass, so the second measurement
            // with the raised minimum uses fresh slot ids instead of 0 and 1.
            val subcompose3 = scope.subcompose(2, contentComposable)
            val arrayList3 = ArrayList<Placeable>()
            val iterator4 = subcompose3.iterator()
            while (iterator4.hasNext()) {
                arrayList3.add(iterator4.next().measure(minHeight))
            }
            // The trailing element is measured here but left out of the first row calculation; it
            // is added only when rows are trimmed or expanded.
            val placeable = scope.subcompose(3, reactionsRowComposable).first().measure(minHeight)
            val placeable2 = threadsSummaryComposable?.let { threadsComposable ->
                scope.subcompose(4, threadsComposable).first().measure(minHeight)
            }
            val rows = calculateRows(
                rows = arrayList3 + (listOfNotNull(element = placeable2)),
                constraints = constraints,
                scope = scope,
                chipSpacing = chipSpacing,
            )
            return if (rows.size > 2) {
                if (!expanded) {
                    val arrayList4 = ArrayList(rows.take(2))
                    val lastRow = arrayList4.last()
                    // This is the room the trailing elements need after the kept chips: a trailing
                    // width of 40 px, spacing of 8 px and no threads indicator give 48 px.
                    val trailingWidth = placeable.width + scope.run { chipSpacing.toPx() }.toInt() +
                        (placeable2?.width ?: 0)
                    var index = 0
                    var rowWidth = 0
                    val iterator5 = lastRow.iterator()
                    while (true) {
                        if (iterator5.hasNext()) {
                            val placeable4: Placeable = iterator5.next()
                            // The first chip in a row has no spacing in front of it.
                            val intValue = if (index == 0) {
                                0
                            } else {
                                scope.run { chipSpacing.toPx() }.toInt()
                            }
                            rowWidth += placeable4.width + intValue
                            // The row is cut where the running width no longer leaves space for
                            // the trailing elements. With maxWidth 300, spacing 8 and
                            // trailingWidth 48 the limit is 244, so chips of 100 and 100 fit
                            // (running 208), and a third chip of 60 (running 276) is replaced by
                            // the trailing elements.
                            if (rowWidth > constraints.maxWidth - (intValue + trailingWidth)) {
                                // The trailing items replace everything from here on.
                                arrayList4[arrayList4.size - 1] =
                                    lastRow.take(index) + listOf(placeable, placeable2).filterNotNull()
                                break
                            }
                            index++
                        } else {
                            // Every chip of the second row fit, so the trailing elements are
                            // appended to its end.
                            val completedRow = lastRow + listOf(placeable, placeable2).filterNotNull()
                            arrayList4[arrayList4.size - 1] = completedRow
                            break
                        }
                    }
                    return layoutRows(
                        rows = arrayList4,
                        scope = scope,
                        horizontalPadding = horizontalPadding,
                        chipSpacing = chipSpacing,
                    )
                }
                val operations2 = arrayList3 + (listOf(placeable, placeable2).filterNotNull())
                // Expanded mode recalculates the rows from scratch with the trailing elements
                // included, so they wrap like ordinary chips.
                var expandedRows: List<List<Placeable>> = calculateRows(
                    rows = operations2,
                    constraints = constraints,
                    scope = scope,
                    chipSpacing = chipSpacing,
                )
                val arrayList6 = expandedRows.last().toMutableList()
                // For example, rows [A, B, C] and [T] become [A, B] and [C, T].
                if (arrayList6.size == 1) {
                    // Move the last item of the previous row down so the last row isn't left alone.
                    val balancedRows = ArrayList(expandedRows)
                    val arrayList5 = balancedRows[balancedRows.size - 2].toMutableList()
                    val elementAt = arrayList5.removeAt(arrayList5.size - 1)
                    arrayList6.add(0, elementAt)
                    balancedRows[balancedRows.size - 2] = arrayList5
                    balancedRows[balancedRows.size - 1] = arrayList6
                    expandedRows = balancedRows
                }
                return layoutRows(
                    rows = expandedRows,
                    scope = scope,
                    horizontalPadding = horizontalPadding,
                    chipSpacing = chipSpacing,
                )
            } else {
                layoutRows(
                    rows = rows,
                    scope = scope,
                    horizontalPadding = horizontalPadding,
                    chipSpacing = chipSpacing,
                )
            }
        }
        // Reached only if the combined list were empty, which cannot happen: the item list was
        // checked to be non-empty and one element was added to it.
        throw NoSuchElementException()
    }
}
