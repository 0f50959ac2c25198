package io.element.android.x.di

import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.timeline.TimelineProvider
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The dependency graph of one joined room, a child of a session graph. Besides the node factories
 * it hands out the room's timeline bindings.
 */
interface RoomGraph : NodeFactoriesBindings {
    /** The analytics watcher of sent messages; its class isn't named in the build yet. */
    fun getAnalyticsSendMessageWatcher(): Any

    fun getPinnedEventsTimelineProvider(): DefaultPinnedEventsTimelineProvider

    fun getTimelineItemPresenterFactories(): TimelineItemPresenterFactories

    fun getTimelineProvider(): TimelineProvider

    /** The call entry point: a user profile's call rows start the call of the DM with the user. */
    fun getElementCallEntryPoint(): io.element.android.features.call.impl.DefaultElementCallEntryPoint

    /** Builds a room graph for a joined room; a session graph hands one out. */
    interface Factory {
        fun create(joinedRoom: JoinedRustRoom, baseRoom: BaseRoom): RoomGraph
    }
}
