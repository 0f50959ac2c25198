package io.element.android.features.messages.impl.preview

import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.libraries.matrix.api.timeline.TimelineProvider

/** What the room graph gives a chat preview: its presenter and what its timeline view reads. */
interface ChatPreviewBindings {
    fun getChatPreviewPresenter(): ChatPreviewPresenter

    fun getPinnedEventsTimelineProvider(): DefaultPinnedEventsTimelineProvider

    fun getTimelineItemPresenterFactories(): TimelineItemPresenterFactories

    fun getTimelineProvider(): TimelineProvider
}
