package io.element.android.libraries.musicplayer.api

/**
 * The fraction of the bar at pointer position [x]. The bar is inset by the thumb radius on each
 * side (see [MusicSeekBarDrawLambda]), so x = thumbPx is 0 and x = width - thumbPx is 1; positions
 * outside the bar are clamped.
 */
internal fun fractionAt(x: Float, thumbPx: Float, width: Int): Float {
    val barWidth = width - thumbPx * 2f
    if (barWidth <= 0f) return 0f
    return ((x - thumbPx) / barWidth).coerceIn(0f, 1f)
}
