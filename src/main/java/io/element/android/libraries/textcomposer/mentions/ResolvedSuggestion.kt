package io.element.android.libraries.textcomposer.mentions

import io.element.android.libraries.matrix.api.room.RoomMember

/** A suggestion the composer offers for the word being typed. */
sealed interface ResolvedSuggestion {
    /** A member of the room, to mention. */
    data class Member(val roomMember: RoomMember) : ResolvedSuggestion
}
