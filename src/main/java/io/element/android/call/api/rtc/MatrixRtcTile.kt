package io.element.android.call.api.rtc

/**
 * One participant in the grid.
 */
public data class MatrixRtcTile(
    val id: MatrixRtcTileId<*>,
    val userId: String,
    val deviceId: String?,
    val isHero: Boolean,
    val hasVideo: Boolean,
    val isMicrophoneMuted: Boolean,
    val isSpeaking: Boolean,
    val handRaisedAtMs: Long?,
    /** Position in the raised-hand queue; null when there is none. */
    val handRaisedPosition: Int?,
    val isReachable: Boolean,
)
