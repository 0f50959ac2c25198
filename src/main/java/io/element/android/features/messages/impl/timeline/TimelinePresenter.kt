package io.element.android.features.messages.impl.timeline

import dev.zacsweers.metro.Provider

/** The timeline's presenter; its body and its assisted parameters are not in the tree. */
class TimelinePresenter {
    /** Creates a [TimelinePresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * The graph's holder for the presenter's injected values, in the order the graph passes them.
     * Fields named `productN` hold a merged container's product whose class the graph doesn't name.
     */
    class MetroFactory(
        val timelineItemsFactoryCreator: Provider<*>,
        val room: Provider<*>,
        val dispatchers: Provider<*>,
        val sessionCoroutineScope: Provider<*>,
        val product5: Provider<*>,
        val sendPollResponseAction: Provider<*>,
        val endPollAction: Provider<*>,
        val sessionPreferencesStore: Provider<*>,
        val timelineItemIndexer: Provider<*>,
        val product10: Provider<*>,
        val product11: Provider<*>,
        val roomCallStatePresenter: Provider<*>,
        val featureFlagService: Provider<*>,
        val snackbarDispatcher: Provider<*>,
        val analyticsService: Provider<*>,
        val activeLiveLocationShareManager: Provider<*>,
        val markAsFullyRead: Provider<*>,
        val timelineProtectionPresenter: Provider<*>,
        val clipboardHelper: Provider<*>,
        val toastHelper: Provider<*>,
        val savedMessages: Provider<*>,
        val chatCleanupService: Provider<*>,
        val product23: Provider<*>,
    )
}
