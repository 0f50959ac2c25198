package io.element.android.features.knockrequests.impl.data

import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The knock requests of a room.
 */
class KnockRequestsService(
    private val room: JoinedRustRoom,
)
