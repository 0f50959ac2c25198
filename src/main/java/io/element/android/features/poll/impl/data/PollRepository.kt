package io.element.android.features.poll.impl.data

/**
 * The graph also uses this class as a holder of three injected values, named after the
 * repository's own: node factories read providers back from them.
 */
class PollRepository(
    @JvmField val room: Any?,
    @JvmField val defaultTimelineProvider: Any?,
    @JvmField val timelineMode: Any?,
)
