/*
 * Positions a popup to the left of its anchor, gapPx pixels away and vertically centred on it,
 * then bounds it to the window. Sizes are packed longs with width in the high 32 bits and height
 * in the low 32, and the result is packed the same way.
 */
package io.element.android.features.messages.impl.timeline;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.PopupPositionProvider;

import org.jsoup.Jsoup;

public final class TgCenterStartOfAnchorPositionProvider implements PopupPositionProvider {
    public final int gapPx;

    public TgCenterStartOfAnchorPositionProvider(int gapPx) {
        this.gapPx = gapPx;
    }

    @Override
    public long calculatePosition_llwVHH4(long windowSize, long popupSize, IntRect anchorBounds, LayoutDirection layoutDirection) {
        anchorBounds.getClass();
        layoutDirection.getClass();
        // Example: anchor left 300, popup width 200 and gap 8 give x = 92; anchor top 100, anchor
        // height 40 and popup height 60 give y = 100 + (40 - 60) / 2 = 90.
        int x = anchorBounds.left - ((int) (popupSize >> 32)) - this.gapPx;
        int y = anchorBounds.top + (((anchorBounds.getHeight() - ((int) (popupSize & 4294967295L))) / 2));
        long bounds = windowSize;

        // Largest left edge at which the popup still fits the window width, floored at 0 so an
        // oversize popup gets the range 0..0.
        int maxX = Math.max(0, (int) (bounds >> 32) - ((int) (popupSize >> 32)));
        int clampedX = Jsoup.coerceIn(x, 0, maxX);

        int maxY = Math.max(0, (int) (bounds & 4294967295L) - ((int) (popupSize & 4294967295L)));
        int clampedY = Jsoup.coerceIn(y, 0, maxY);

        return ((long) clampedX << 32) | (clampedY & 4294967295L);
    }
}
