package io.element.android.call.api.rtc

/**
 * Identifies one tile of the grid: a member's [kind] of tile.
 */
data class MatrixRtcTileId<out K : MatrixRtcTileKind>(
    val memberId: String,
    val kind: K,
)
