package io.element.android.features.messages.impl.messagecomposer

import dev.zacsweers.metro.Provider

/** The message composer's presenter; its body and its assisted parameters are not in the tree. */
class MessageComposerPresenter {
    /** Creates a [MessageComposerPresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * The graph's holder for the presenter's injected values, in the order the graph passes them.
     * Fields named `productN` hold a merged container's product whose class the graph doesn't name.
     */
    class MetroFactory(
        val sessionCoroutineScope: Provider<*>,
        val room: Provider<*>,
        val picker: Provider<*>,
        val sessionPreferencesStore: Provider<*>,
        val localMediaFactory: Provider<*>,
        val mediaSenderFactory: Provider<*>,
        val snackbarDispatcher: Provider<*>,
        val analyticsService: Provider<*>,
        val locationService: Provider<*>,
        val messageComposerContext: Provider<*>,
        val product11: Provider<*>,
        val product12: Provider<*>,
        val permalinkParser: Provider<*>,
        val permalinkBuilder: Provider<*>,
        val permissionsPresenterFactory: Provider<*>,
        val product16: Provider<*>,
        val product17: Provider<*>,
        val mentionSpanProvider: Provider<*>,
        val textPillificator: Provider<*>,
        val product20: Provider<*>,
        val mediaOptimizationConfigProvider: Provider<*>,
        val notificationConversationService: Provider<*>,
        val slashCommandService: Provider<*>,
        val featureFlagService: Provider<*>,
        val contentScannerService: Provider<*>,
        val eventContentValidationCache: Provider<*>,
        val dispatchers: Provider<*>,
    )
}
