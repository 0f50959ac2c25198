package io.element.android.features.messages.impl

import dev.zacsweers.metro.Provider

class MessagesPresenter {
    /**
     * The graph's holder of the presenter's injected providers, in the order the graph passes them
     * (room, voice message composer factory, protection, encryption, link, custom reaction, reaction
     * summary, …, session scope, music library exporter).
     */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val voiceMessageComposerPresenterFactory: Provider<*>,
        @JvmField val timelineProtectionPresenter: Provider<*>,
        @JvmField val encryptionFactory: Provider<*>,
        @JvmField val linkPresenter: Provider<*>,
        @JvmField val customReactionPresenter: Provider<*>,
        @JvmField val reactionSummaryPresenter: Provider<*>,
        @JvmField val entryPointFactory29: Provider<*>,
        @JvmField val pinnedEventsFactory: Provider<*>,
        @JvmField val roomCallStatePresenter: Provider<*>,
        @JvmField val roomMemberModerationPresenter: Provider<*>,
        @JvmField val attachmentsFactory: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val roomCopyProtection: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val clipboardHelper: Provider<*>,
        @JvmField val htmlConverterProvider: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val encryptionService: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val addRecentEmoji: Provider<*>,
        @JvmField val markAsFullyRead: Provider<*>,
        @JvmField val activeLiveLocationShareManager: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val musicLibraryExporter: Provider<*>,
    )

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
