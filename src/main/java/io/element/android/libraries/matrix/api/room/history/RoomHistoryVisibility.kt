package io.element.android.libraries.matrix.api.room.history

/** Who can read a room's history (`m.room.history_visibility`). */
enum class RoomHistoryVisibility {
    /** Members can read all of it, from before they joined too. */
    Shared,

    /** Members can read it from their invite on. */
    Invited,

    /** Anyone can read it, members or not. */
    WorldReadable,
}
