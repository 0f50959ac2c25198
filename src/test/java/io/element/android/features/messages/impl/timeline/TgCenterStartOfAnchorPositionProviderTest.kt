package io.element.android.features.messages.impl.timeline

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test

class TgCenterStartOfAnchorPositionProviderTest {
    private val provider = TgCenterStartOfAnchorPositionProvider(gapPx = 8)
    private val window = IntSize(400, 800)

    private fun place(anchor: IntRect, popup: IntSize) = provider.calculatePosition(anchor, window, LayoutDirection.Ltr, popup)

    @Test
    fun `the popup sits left of the anchor, centred on it, clamped into the window`() {
        assertEquals(IntOffset(142, 110), place(IntRect(200, 100, 240, 140), IntSize(50, 20)))
        // Too far left or up: pinned at 0; too far down: pinned to the bottom edge.
        assertEquals(IntOffset(0, 0), place(IntRect(20, 0, 60, 10), IntSize(50, 40)))
        assertEquals(IntOffset(142, 780), place(IntRect(200, 790, 240, 800), IntSize(50, 20)))
        // A popup wider than the window is pinned at 0.
        assertEquals(0, place(IntRect(300, 100, 340, 140), IntSize(500, 20)).x)
    }
}
