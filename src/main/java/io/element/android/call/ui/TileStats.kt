/*
 * Bundles two nullable receive-statistics values, a nullable frame encryption state and a
 * requested width and height.
 */
package io.element.android.call.ui

import io.element.android.call.api.rtc.MatrixRtcFrameEncryptionState
import io.element.android.call.api.rtc.MatrixRtcReceiveStats

data class TileStats(
    val receiveStats: MatrixRtcReceiveStats?,
    val audioStats: MatrixRtcReceiveStats?,
    val frameEncryption: MatrixRtcFrameEncryptionState?,
    val requestedWidth: Int,
    val requestedHeight: Int,
)
