package io.element.android.libraries.mediaviewer.impl.datasource

import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/** The media timeline of the joined [room]; built by the room graph. */
class LiveMediaTimeline(
    private val room: JoinedRustRoom,
)
