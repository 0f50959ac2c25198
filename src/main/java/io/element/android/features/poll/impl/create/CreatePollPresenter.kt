/*
 * Keeps the form's question, answer list and poll kind as remembered Compose state. It recomputes
 * canSave on every recomposition and exposes everything through CreatePollState, whose eventSink
 * feeds handleEvent. Edits replace the answers list with a new list instead of mutating it, so
 * each change is seen as a state change. Save trims the texts and sends them through the
 * repository built from the timeline mode. Only a successful send navigates up; a failure is
 * logged and the form stays as it was.
 */
package io.element.android.features.poll.impl.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.poll.api.create.CreatePollMode
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.poll.PollKind
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The create-poll screen's presenter: a question and two to [MAX_ANSWERS] answers; Save starts the
 * poll in the timeline of [timelineMode] and calls [navigateUp] once it is sent.
 */
class CreatePollPresenter(
    repositoryFactory: PollRepository.Factory.Impl,
    private val analyticsService: AnalyticsService,
    private val messageComposerContext: DefaultMessageComposerContext,
    private val navigateUp: () -> Unit,
    private val mode: CreatePollMode,
    timelineMode: Timeline.Mode,
) : Presenter<CreatePollState> {
    /**
     * Built once per presenter, so every Save goes through the repository for the timeline mode
     * given at construction.
     */
    private val repository = repositoryFactory.create(timelineMode)

    @Composable
    override fun present(): CreatePollState {
        var question by remember { mutableStateOf("") }
        // The form opens with MIN_ANSWERS blank answers, two empty fields, so canSave stays false
        // until both are filled in.
        var answers by remember { mutableStateOf(List(MIN_ANSWERS) { "" }) }
        var pollKind by remember { mutableStateOf(PollKind.Disclosed) }
        val scope = rememberCoroutineScope()
        // Blank means empty or whitespace only. A question of "  " or any answer of " " keeps
        // canSave false.
        val canSave = question.isNotBlank() && answers.size >= MIN_ANSWERS && answers.all { it.isNotBlank() }

        fun handleEvent(event: CreatePollEvents) {
            when (event) {
                CreatePollEvents.Save -> if (canSave) {
                    scope.launch {
                        // The 1 is maxSelections, so each poll created here allows a single
                        // choice. Texts are trimmed, so " Yes " is sent as "Yes".
                        repository.createPoll(question.trim(), answers.map { it.trim() }, 1, pollKind)
                            .onSuccess { navigateUp() }
                            .onFailure { Timber.e(it, "Cannot create poll") }
                    }
                } else {
                    // An incomplete form only logs. The view also disables Create in this case.
                    Timber.d("Cannot create poll")
                }
                is CreatePollEvents.SetQuestion -> question = event.question
                is CreatePollEvents.SetAnswer -> answers = answers.toMutableList().also { it[event.index] = event.text }
                // Adding stops at MAX_ANSWERS: with 20 answers, AddAnswer does nothing. Removal
                // below stops at MIN_ANSWERS in the same way.
                CreatePollEvents.AddAnswer -> if (answers.size < MAX_ANSWERS) answers = answers + ""
                is CreatePollEvents.RemoveAnswer -> if (answers.size > MIN_ANSWERS) answers = answers.filterIndexed { i, _ -> i != event.index }
                is CreatePollEvents.SetPollKind -> pollKind = event.pollKind
                // Back navigates up without creating anything.
                CreatePollEvents.NavBack -> navigateUp()
            }
        }

        // canDelete is the same for every answer. With three answers each can be removed; with
        // two, none can.
        return CreatePollState(
            canSave = canSave,
            canAddAnswer = answers.size < MAX_ANSWERS,
            question = question,
            answers = answers.map { CreatePollState.Answer(it, canDelete = answers.size > MIN_ANSWERS) }.toImmutableList(),
            pollKind = pollKind,
            eventSink = ::handleEvent,
        )
    }

    /** Creates the presenter; the graph hands out [Impl]. */
    interface Factory {
        /**
         * Holds the presenter's providers, read by [CreatePollNode]: R8 merged them into the room flow
         * node's holder, so its fields' names are that node's (client: the poll repository factory,
         * membershipObserver: analytics, analyticsService: the message composer context).
         */
        class Impl(@JvmField val delegateFactory: RoomFlowNode.MetroFactory) : Factory
    }

    /**
     * MIN_ANSWERS sets the starting list size and the removal floor. MAX_ANSWERS caps AddAnswer
     * and decides canAddAnswer.
     */
    private companion object {
        const val MIN_ANSWERS = 2
        const val MAX_ANSWERS = 20
    }
}
