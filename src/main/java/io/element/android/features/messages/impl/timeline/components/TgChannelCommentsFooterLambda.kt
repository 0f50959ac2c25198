/*
 * Stacks the header placeables and then the body placeables top to bottom, all at x = 0. Each
 * item's y is the sum of the heights placed before it. Both classId branches produce the same
 * positions. The non-zero branch concatenates into a new list first, while the zero branch walks
 * the two lists in turn with a shared running y.
 */
package io.element.android.features.messages.impl.timeline.components

class TgChannelCommentsFooterLambda(
    private val headerPlaceables: ArrayList<androidx.compose.ui.layout.Placeable>,
    private val bodyPlaceables: ArrayList<androidx.compose.ui.layout.Placeable>,
    private val classId: Int, // 0 = places each list in turn, else places the joined list
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        if (classId == 0) {
            // The running offset is not reset between the header and body loops, so the first body
            // item starts right below the last header. For example, headers of height 20 and 30
            // put the first body item at y = 50.
            var yPosition = 0
            headerPlaceables.forEach { placeable ->
                with(placementScope) { placeable.placeRelative(x = 0, y = yPosition) }
                yPosition += placeable.height
            }
            bodyPlaceables.forEach { placeable ->
                with(placementScope) { placeable.placeRelative(x = 0, y = yPosition) }
                yPosition += placeable.height
            }
        } else {
            // Concatenation keeps header order ahead of body order, so the placement matches the
            // zero branch.
            val totalList = headerPlaceables + bodyPlaceables
            var yPosition = 0
            totalList.forEach { placeable ->
                with(placementScope) { placeable.placeRelative(x = 0, y = yPosition) }
                yPosition += placeable.height
            }
        }
    }
}
