package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.timeline.TimelineProvider
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.CoroutineScope

/** Controls which timeline of [room] the room's screens show; it starts on the room's [timeline]. */
class TimelineController(
    private val room: JoinedRustRoom,
    private val timeline: Timeline,
    private val coroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
) : TimelineProvider
