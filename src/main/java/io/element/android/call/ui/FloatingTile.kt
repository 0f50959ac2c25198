package io.element.android.call.ui

import io.element.android.call.api.ElementCallRoomMember
import io.element.android.call.api.rtc.MatrixRtcStreamKind

/** One tile: its member id, the stream kind, mirroring, and the user it belongs to. */
internal data class FloatingTile(
    val memberId: String?,
    val kind: MatrixRtcStreamKind,
    val isMirrored: Boolean,
    val userId: String,
    val roomMember: ElementCallRoomMember?,
)
