package io.element.android.call.api.rtc;

/**
 * Which MatrixRTC membership event format is used.
 */
public enum MatrixRtcMembershipFormat {
    /**
     * Declaration order fixes the ordinals, so reordering the constants changes them.
     */
    CURRENT,
    STICKY2025,
    ROOM_STATE;

    MatrixRtcMembershipFormat() {
    }
}
