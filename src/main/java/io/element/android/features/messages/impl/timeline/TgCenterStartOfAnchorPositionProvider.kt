package io.element.android.features.messages.impl.timeline

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places a popup to the start of its anchor, centred on it vertically (written here in Kotlin from
 * the first commit's TgCenterStartOfAnchorPositionProvider.java, whose override of the
 * value-class-mangled calculatePosition Java can't make).
 */
class TgCenterStartOfAnchorPositionProvider(
    @JvmField val gapPx: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // The popup's right edge sits gapPx left of the anchor.
        val x = anchorBounds.left - popupContentSize.width - gapPx
        // Centres the popup on the anchor. For example, anchor top 100, anchor height 40 and popup
        // height 20 give y 110.
        val y = anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2

        // Clamping keeps the popup inside the window. A popup wider or taller than the window is
        // pinned at 0.
        val maxX = maxOf(0, windowSize.width - popupContentSize.width)
        val maxY = maxOf(0, windowSize.height - popupContentSize.height)
        return IntOffset(x.coerceIn(0, maxX), y.coerceIn(0, maxY))
    }
}
