package io.element.android.call.api.rtc

/**
 * The part of the grid that should be shown in detail: [ranks] are the
 * ranks the area needs, and [also] lists ids that must be detailed
 * regardless of their rank.
 */
public data class MatrixRtcDetailWindow(
    val ranks: IntRange,
    val also: Set<MatrixRtcTileId<*>>,
) {
    /**
     * FALLBACK covers ranks 0 through Int.MAX_VALUE - 1, because until excludes its end; negative
     * ranks fall outside.
     */
    public companion object {
        /** Every rank, with no extra ids. */
        public val FALLBACK: MatrixRtcDetailWindow =
            MatrixRtcDetailWindow(
                ranks = 0 until Int.MAX_VALUE,
                also = emptySet(),
            )
    }
}
