package io.element.android.features.roomdetails.impl.di

import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsPresenter
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/** The room graph's bindings for room members. */
object RoomMemberBindingContainer {
    /**
     * The member details presenter factory of [room]. The graph's fourth value is built by a merged
     * factory whose product nothing names.
     */
    @Suppress("UNUSED_PARAMETER")
    fun providesRoomMemberDetailsPresenterFactory(
        room: JoinedRustRoom,
        encryptionService: RustEncryptionService,
        clipboardHelper: AndroidClipboardHelper,
        fourth: Any,
    ): RoomMemberDetailsPresenter.Factory = object : RoomMemberDetailsPresenter.Factory {}
}
