package io.element.android.features.invitepeople.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

class DefaultInvitePeoplePresenter {
    /**
     * The graph's holder of injected providers, R8-merged: one constructor holds this presenter's
     * (read through [Factory.Impl]), the other the timeline item event factory's (read through
     * `TimelineItemEventFactory.Creator.Impl`). The graph passes no id; the constructor used fixes
     * [classId], and the fields of the other holder stay null.
     */
    class MetroFactory {
        @JvmField val classId: Int
        @JvmField val matrixClient: Provider<*>
        @JvmField val userRepository: Provider<*>?
        @JvmField val coroutineDispatchers: Provider<*>?
        @JvmField val sessionCoroutineScope: Provider<*>?
        @JvmField val appErrorStateService: Provider<*>?
        @JvmField val timelineItemContentFactory: Provider<*>?
        @JvmField val dateFormatter: Provider<*>?
        @JvmField val permalinkParser: Provider<*>?
        @JvmField val messageSummaryFormatter: Provider<*>?

        /** The invite people presenter's providers. */
        constructor(
            userRepository: Provider<*>,
            coroutineDispatchers: Provider<*>,
            sessionCoroutineScope: Provider<*>,
            appErrorStateService: Provider<*>,
            matrixClient: InstanceFactory<*>,
        ) {
            this.classId = INVITE_PEOPLE_PRESENTER
            this.matrixClient = matrixClient
            this.userRepository = userRepository
            this.coroutineDispatchers = coroutineDispatchers
            this.sessionCoroutineScope = sessionCoroutineScope
            this.appErrorStateService = appErrorStateService
            this.timelineItemContentFactory = null
            this.dateFormatter = null
            this.permalinkParser = null
            this.messageSummaryFormatter = null
        }

        /** The timeline item event factory's providers. */
        constructor(
            timelineItemContentFactory: Provider<*>,
            matrixClient: InstanceFactory<*>,
            dateFormatter: Provider<*>,
            permalinkParser: Provider<*>,
            messageSummaryFormatter: Provider<*>,
        ) {
            this.classId = TIMELINE_ITEM_EVENT_FACTORY
            this.matrixClient = matrixClient
            this.userRepository = null
            this.coroutineDispatchers = null
            this.sessionCoroutineScope = null
            this.appErrorStateService = null
            this.timelineItemContentFactory = timelineItemContentFactory
            this.dateFormatter = dateFormatter
            this.permalinkParser = permalinkParser
            this.messageSummaryFormatter = messageSummaryFormatter
        }

        companion object {
            const val INVITE_PEOPLE_PRESENTER = 0
            const val TIMELINE_ITEM_EVENT_FACTORY = 1
        }
    }

    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
