package io.element.android.features.messages.impl.voicemessages.composer

import dev.zacsweers.metro.Provider

class DefaultVoiceMessageComposerPresenter {
    /**
     * The graph's holder of the presenter's injected providers (R8 kept it under a library name
     * with the merged-class id [classId]).
     */
    class MetroFactory(
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val voiceRecorder: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val audioFocus: Provider<*>,
        @JvmField val mediaSenderFactory: Provider<*>,
        @JvmField val voicePlayerFactory: Provider<*>,
        @JvmField val messageComposerContext: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val permissionsPresenterFactory: Provider<*>,
        @JvmField val classId: Int,
    )

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }
}
