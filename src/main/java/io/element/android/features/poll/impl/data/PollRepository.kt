package io.element.android.features.poll.impl.data

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.matrix.api.poll.PollKind
import io.element.android.libraries.matrix.api.timeline.Timeline

/**
 * The class R8 kept for a merged three-provider holder: the graph hands it to assisted factories
 * (the permissions presenter's), and node factories read their node's dependencies from its fields.
 */
class PollRepository(
    @JvmField val room: Provider<*>,
    @JvmField val defaultTimelineProvider: Provider<*>,
    @JvmField val timelineMode: Provider<*>,
) {
    // --- polls: the create-poll screen's repository, over [room]'s timeline of [timelineMode]
    /** Starts a poll asking [question] with [answers] in the timeline [defaultTimelineProvider] gives. */
    suspend fun createPoll(question: String, answers: List<String>, maxSelections: Int, pollKind: PollKind): Result<Unit> =
        (defaultTimelineProvider() as Timeline).createPoll(question, answers, maxSelections, pollKind)

    /** Creates the repository of a timeline mode. */
    interface Factory {
        fun create(timelineMode: Timeline.Mode): PollRepository

        /** The assisted factory the graph hands out: the room's providers in [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: PollRepository) : Factory {
            override fun create(timelineMode: Timeline.Mode): PollRepository =
                PollRepository(delegateFactory.room, delegateFactory.defaultTimelineProvider, InstanceFactory(timelineMode))
        }
    }
    // --- end of polls
}
