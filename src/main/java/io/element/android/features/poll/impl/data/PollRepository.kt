package io.element.android.features.poll.impl.data

import dev.zacsweers.metro.Provider

/**
 * The class R8 kept for a merged three-provider holder: the graph hands it to assisted factories
 * (the permissions presenter's), and node factories read their node's dependencies from its fields.
 */
class PollRepository(
    @JvmField val room: Provider<*>,
    @JvmField val defaultTimelineProvider: Provider<*>,
    @JvmField val timelineMode: Provider<*>,
)
