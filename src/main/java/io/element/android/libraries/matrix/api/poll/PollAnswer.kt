package io.element.android.libraries.matrix.api.poll

/** An answer of a poll: its [id] (what a vote names) and its [text]. */
data class PollAnswer(
    val id: String,
    val text: String,
)
