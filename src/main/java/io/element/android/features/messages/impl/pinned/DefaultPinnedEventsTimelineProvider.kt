package io.element.android.features.messages.impl.pinned

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.sync.SyncService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * Provides the joined room's pinned-events timeline; timeline data is tied to the room, sync state
 * comes from the session (MatrixSessionCache.MetroFactory id 7).
 */
class DefaultPinnedEventsTimelineProvider(
    private val room: JoinedRustRoom,
    private val syncService: SyncService,
    private val dispatchers: CoroutineDispatchers,
)
