package io.element.android.libraries.matrix.api.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A room named by its id or by one of its addresses. */
sealed interface RoomIdOrAlias : Parcelable {
    @Parcelize
    data class Id(val roomId: RoomId) : RoomIdOrAlias

    @Parcelize
    data class Alias(val roomAlias: RoomAlias) : RoomIdOrAlias

    /** The id or the alias, as the server takes it. */
    val identifier: String
        get() = when (this) {
            is Id -> roomId.value
            is Alias -> roomAlias.value
        }
}
