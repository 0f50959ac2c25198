package io.element.android.features.messages.impl

import dev.zacsweers.metro.Provider

/** The room screen's presenter; its body and its assisted parameters are not in the tree. */
class MessagesPresenter {
    /** Creates a [MessagesPresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * The graph's holder for the presenter's injected values, in the order the graph passes them.
     * Fields named `productN` hold a merged container's product whose class the graph doesn't name.
     */
    class MetroFactory(
        val room: Provider<*>,
        val voiceMessageComposerPresenterFactory: Provider<*>,
        val timelineProtectionPresenter: Provider<*>,
        val product4: Provider<*>,
        val linkPresenter: Provider<*>,
        val customReactionPresenter: Provider<*>,
        val reactionSummaryPresenter: Provider<*>,
        val product8: Provider<*>,
        val product9: Provider<*>,
        val roomCallStatePresenter: Provider<*>,
        val roomMemberModerationPresenter: Provider<*>,
        val product12: Provider<*>,
        val snackbarDispatcher: Provider<*>,
        val roomCopyProtection: Provider<*>,
        val dispatchers: Provider<*>,
        val clipboardHelper: Provider<*>,
        val htmlConverterProvider: Provider<*>,
        val buildMeta: Provider<*>,
        val permalinkParser: Provider<*>,
        val analyticsService: Provider<*>,
        val encryptionService: Provider<*>,
        val featureFlagService: Provider<*>,
        val addRecentEmoji: Provider<*>,
        val markAsFullyRead: Provider<*>,
        val activeLiveLocationShareManager: Provider<*>,
        val sessionCoroutineScope: Provider<*>,
        val musicLibraryExporter: Provider<*>,
    )
}
