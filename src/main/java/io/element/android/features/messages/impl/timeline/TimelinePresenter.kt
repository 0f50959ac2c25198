package io.element.android.features.messages.impl.timeline

import dev.zacsweers.metro.Provider

class TimelinePresenter {
    /** The graph's holder of the presenter's injected providers, in the order the graph passes them. */
    class MetroFactory(
        @JvmField val timelineItemsFactoryCreator: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val timelineMediaPlayer: Provider<*>,
        @JvmField val sendPollResponseAction: Provider<*>,
        @JvmField val endPollAction: Provider<*>,
        @JvmField val sessionPreferencesStore: Provider<*>,
        @JvmField val timelineItemIndexer: Provider<*>,
        @JvmField val sendFailureFactory: Provider<*>,
        @JvmField val sessionPreferencesFactory: Provider<*>,
        @JvmField val roomCallStatePresenter: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val activeLiveLocationShareManager: Provider<*>,
        @JvmField val markAsFullyRead: Provider<*>,
        @JvmField val timelineProtectionPresenter: Provider<*>,
        @JvmField val clipboardHelper: Provider<*>,
        @JvmField val toastHelper: Provider<*>,
        @JvmField val savedMessages: Provider<*>,
        @JvmField val chatCleanupService: Provider<*>,
        @JvmField val timelineChannelComments: Provider<*>,
    )

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
