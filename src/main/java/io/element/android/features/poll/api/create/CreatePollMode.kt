package io.element.android.features.poll.api.create

/** What the create-poll screen does: start a new poll. */
sealed interface CreatePollMode {
    data object NewPoll : CreatePollMode
}
