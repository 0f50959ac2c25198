package io.element.android.features.messages.impl.messagecomposer

import dev.zacsweers.metro.Provider

class MessageComposerPresenter {
    /**
     * The graph's holder of the presenter's injected providers, in the order the graph passes them
     * (the first commit builds it through `create` in TgMediaPanel.kt, under R8's name
     * `MessagesPresenter.MetroFactory`).
     */
    class MetroFactory(
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val mediaPickerProvider: Provider<*>,
        @JvmField val sessionPreferencesStore: Provider<*>,
        @JvmField val localMediaFactory: Provider<*>,
        @JvmField val mediaSenderFactory: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val locationService: Provider<*>,
        @JvmField val messageComposerContext: Provider<*>,
        @JvmField val entryPointFactory28: Provider<*>,
        @JvmField val roomListLocationFactory: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val permalinkBuilder: Provider<*>,
        @JvmField val permissionsPresenterFactory: Provider<*>,
        @JvmField val composerRetrofitFactory: Provider<*>,
        @JvmField val draftsFactory: Provider<*>,
        @JvmField val mentionSpanProvider: Provider<*>,
        @JvmField val textPillificator: Provider<*>,
        @JvmField val slashCommandLocationFactory: Provider<*>,
        @JvmField val mediaOptimizationConfigProvider: Provider<*>,
        @JvmField val notificationConversationService: Provider<*>,
        @JvmField val slashCommandService: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val contentScannerService: Provider<*>,
        @JvmField val eventContentValidationCache: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
    )

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
