package io.element.android.libraries.matrix.api.roomlist

import kotlinx.coroutines.flow.StateFlow

/** The client's list of rooms, kept up to date by the sync. */
interface RoomListService {
    /** The rooms we have joined, are invited to or knocked on, the latest activity first. */
    val allRooms: StateFlow<List<RoomSummary>>
}
