package io.element.android.libraries.matrix.api.poll

/** Whether a poll shows its results while it runs ([Disclosed]) or only once it has ended ([Undisclosed]). */
enum class PollKind {
    Disclosed,
    Undisclosed,
}
