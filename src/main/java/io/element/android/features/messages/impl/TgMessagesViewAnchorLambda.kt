/*
 * Fills in a MessageActionsAnchor from a node's screen position each time Compose reports a new
 * placement. Both branches read the screen position of the node's top-left corner; classId 0
 * stores the top y in visibleBottomPx, and every other classId stores the bottom edge in
 * visibleTopPx.
 */
package io.element.android.features.messages.impl

import androidx.compose.ui.layout.LayoutCoordinates
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import kotlin.Unit
import kotlin.jvm.functions.Function1

class TgMessagesViewAnchorLambda(
    private val anchor: MessageActionsAnchor,
    private val classId: Int,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Packed offsets and sizes keep the vertical component in their low 32 bits.
        when (classId) {
            0 -> {
                val topLeft = coordinates.localToScreen_MK_Hz9U(0L)
                anchor.visibleBottomPx = java.lang.Float.intBitsToFloat(topLeft.toInt() and 0xffffffffL.toInt())
            }
            else -> {
                val topLeft = coordinates.localToScreen_MK_Hz9U(0L)
                val topY = java.lang.Float.intBitsToFloat(topLeft.toInt() and 0xffffffffL.toInt())
                val height = coordinates.getSize_YbymL2g().toInt() and 0xffffffffL.toInt()
                // Bottom edge is the top y plus the height, for example a node at screen y 40 that
                // is 120 px tall stores 160.
                anchor.visibleTopPx = topY + height
            }
        }
    }
}
