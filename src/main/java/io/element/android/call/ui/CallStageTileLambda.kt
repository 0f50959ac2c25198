package io.element.android.call.ui

import androidx.compose.ui.geometry.Rect

/**
 * Overlap checks against the rect given by [currentRectProvider], grown vertically.
 *
 * Built with a [CallStageLayout], it returns the keys of the layout's tiles whose bounds
 * intersect the rect grown by [inflatePx]. Built with a [TileSlot], it returns whether the
 * slot intersects the rect grown by half of [inflatePx]; a sticky slot always matches.
 * When a tile key is given, the layout variant returns an empty set and the slot variant false.
 */
class CallStageTileLambda private constructor(
    private val slot: TileSlot?,
    private val layout: CallStageLayout?,
    private val inflatePx: Float,
    private val currentTileKey: String?,
    private val currentRectProvider: () -> Rect,
) : () -> Any? {
    constructor(slot: TileSlot, currentTileKey: String?, currentRectProvider: () -> Rect, arrangeMinGapPx: Float) : this(
        layout = null,
        inflatePx = arrangeMinGapPx,
        currentTileKey = currentTileKey,
        currentRectProvider = currentRectProvider,
        slot = slot,
    )

    constructor(currentTileKey: String?, layout: CallStageLayout, currentRectProvider: () -> Rect, overlapSlopPx: Float) : this(
        slot = null,
        inflatePx = overlapSlopPx,
        currentTileKey = currentTileKey,
        currentRectProvider = currentRectProvider,
        layout = layout,
    )

    override fun invoke(): Any {
        return if (layout != null) {
            if (currentTileKey != null) {
                return emptySet<Any>()
            }
            val senderRect = currentRectProvider()
            // The layout variant grows only the top and bottom, by the full inflatePx. With
            // inflatePx 8 and a rect spanning 100 to 200 vertically, the band 92 to 208 is
            // checked.
            val inflate = inflatePx * 1f
            val ix0 = senderRect.left
            val iy0 = senderRect.top - inflate
            val ix1 = senderRect.right
            val iy1 = senderRect.bottom + inflate
            val sticky = layout.tiles
            // LinkedHashSet keeps the layout's iteration order and holds each key once.
            val out = LinkedHashSet<Any?>()
            for ((key, peerRect) in sticky) {
                // Keep the tiles whose bounds intersect the inflated rect.
                if (peerRect.left < ix1 && ix0 < peerRect.right && peerRect.top < iy1 && iy0 < peerRect.bottom) {
                    out += key
                }
            }
            return out
        } else {
            val s = slot!!
            // A sticky slot matches before the tile key is checked, so the rect provider is never
            // called for it.
            if (s.isSticky) {
                return true
            }
            if (currentTileKey != null) {
                return false
            }
            val senderRect = s.rect
            val peerRect = currentRectProvider()
            // The slot variant grows by half as much. inflatePx 8 adds 4 above and 4 below.
            val inflate = inflatePx * 0.5f
            val ix0 = peerRect.left
            val iy0 = peerRect.top - inflate
            val ix1 = peerRect.right
            val iy1 = peerRect.bottom + inflate
            // The comparisons are strict, so rects that only share an edge do not count as
            // overlapping.
            if (senderRect.left < ix1 && ix0 < senderRect.right && senderRect.top < iy1 && iy0 < senderRect.bottom) {
                return true
            }
            return false
        }
    }
}
