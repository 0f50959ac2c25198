package io.element.android.features.poll.impl.create

import io.element.android.libraries.matrix.api.poll.PollKind
import kotlinx.collections.immutable.ImmutableList

/**
 * The create-poll screen: the [question], the [answers] (each removable while more than two are
 * left), whether another answer fits ([canAddAnswer]) and whether the poll can be created
 * ([canSave]: a question and at least two answers, none empty).
 */
data class CreatePollState(
    val canSave: Boolean,
    val canAddAnswer: Boolean,
    val question: String,
    val answers: ImmutableList<Answer>,
    val pollKind: PollKind,
    val eventSink: (CreatePollEvents) -> Unit,
) {
    data class Answer(
        val text: String,
        val canDelete: Boolean,
    )
}

sealed interface CreatePollEvents {
    data object Save : CreatePollEvents

    data class SetQuestion(val question: String) : CreatePollEvents

    data class SetAnswer(val index: Int, val text: String) : CreatePollEvents

    data object AddAnswer : CreatePollEvents

    data class RemoveAnswer(val index: Int) : CreatePollEvents

    data class SetPollKind(val pollKind: PollKind) : CreatePollEvents

    data object NavBack : CreatePollEvents
}
