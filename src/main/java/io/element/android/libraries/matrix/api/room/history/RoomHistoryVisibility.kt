package io.element.android.libraries.matrix.api.room.history

/** Who can read a room's history (`m.room.history_visibility`). */
enum class RoomHistoryVisibility {
    /** Members can read all of it, from before they joined too. */
    Shared,
}
