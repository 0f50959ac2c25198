package io.element.android.libraries.matrix.api.permalink

import android.net.Uri
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId

/** What a link points at, as [PermalinkParser.parse] sorts it; the chat's link handler acts on each kind. */
sealed interface PermalinkData {
    /** A room (by id or alias), or one of its events when [eventId] is set. */
    data class RoomLink(val roomIdOrAlias: RoomIdOrAlias, val eventId: EventId? = null) : PermalinkData

    /** A user. */
    data class UserLink(val userId: UserId) : PermalinkData

    /** Any other link, opened outside the app. */
    data class FallbackLink(val uri: Uri, val isMatrixToUri: Boolean = false) : PermalinkData

    /** An e-mail invitation to a room. */
    data class RoomEmailInviteLink(val roomId: RoomId) : PermalinkData
}
