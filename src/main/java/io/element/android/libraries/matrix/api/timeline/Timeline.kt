package io.element.android.libraries.matrix.api.timeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A room's timeline. */
interface Timeline : AutoCloseable {
    /** Which way a timeline loads more: older events (backwards) or newer ones (forwards). */
    enum class PaginationDirection {
        BACKWARDS,
        FORWARDS,
    }

    /** Whether a page is loading in one direction, and whether there is more to load there. */
    data class PaginationStatus(
        val isPaginating: Boolean,
        val hasMoreToLoad: Boolean,
    )

    /** The items, oldest first, after each change. */
    val timelineItems: Flow<List<MatrixTimelineItem>>

    val backwardPaginationStatus: StateFlow<PaginationStatus>

    /** Loads a page of events in [direction]; true once there is nothing more to load there. */
    suspend fun paginate(direction: PaginationDirection): Result<Boolean>

    /** Sends a text message with [body] and, when given, its formatted form [htmlBody]. */
    suspend fun sendMessage(body: String, htmlBody: String?): Result<Unit>

    /** Moves our read receipt to the latest event. */
    suspend fun markAsRead(): Result<Unit>
}
