package io.element.android.libraries.matrix.api.timeline

/** A room's timeline. */
interface Timeline {
    /** Which way a timeline loads more: older events (backwards) or newer ones (forwards). */
    enum class PaginationDirection {
        BACKWARDS,
        FORWARDS,
    }
}
