package io.element.android.call.api.rtc

/**
 * Why an incoming membership's advertised media keys were rejected.
 *
 * The four causes distinguish the remediation.
 */
public sealed interface MatrixRtcKeyRejection {

    /**
     * The user is not cross-signed.
     */
    public data object NotCrossSigned : MatrixRtcKeyRejection

    /**
     * The claimed room doesn't match the room the call was opened for.
     */
    public data class RoomMismatch(
        val claimed: String,
    ) : MatrixRtcKeyRejection

    /**
     * The inner sender doesn't match the membership author.
     */
    public data class SenderMismatch(
        val expected: String,
        val actual: String,
    ) : MatrixRtcKeyRejection

    /**
     * A different device id was advertised than the one the membership
     * claimed.
     */
    public data class DeviceMismatch(
        val expected: String,
        val actual: String?,
    ) : MatrixRtcKeyRejection
}
