package io.element.android.call.api.rtc

/**
 * A call membership: who joined, from which device and with which
 * application.
 */
public data class MatrixRtcMembership(
    val memberId: String,
    val userId: String,
    val deviceId: String?,
    val application: String?,
)
