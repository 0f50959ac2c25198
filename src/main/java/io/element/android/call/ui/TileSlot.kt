package io.element.android.call.ui

import androidx.compose.ui.geometry.Rect

/**
 * Area, stickiness and appearance of a single call tile.
 */
data class TileSlot(
    val rect: Rect,
    val isSticky: Boolean,
    val appearance: CallTileAppearance,
) {
    /**
     * True only for the Fullscreen appearance. Neither rect nor isSticky affects it.
     */
    val isFullscreen get() = appearance == CallTileAppearance.Fullscreen
}
