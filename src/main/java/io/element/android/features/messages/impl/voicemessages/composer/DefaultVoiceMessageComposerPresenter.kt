package io.element.android.features.messages.impl.voicemessages.composer

import dev.zacsweers.metro.Provider

/** The voice message composer's presenter; its body and its assisted parameters are not in the tree. */
class DefaultVoiceMessageComposerPresenter {
    /** Creates a [DefaultVoiceMessageComposerPresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * R8-merged ten-provider holder; [classId] 6 is this presenter's injected values, in the order
     * the graph passes them (`product6` is a merged container's product the graph doesn't name).
     */
    class MetroFactory(
        val sessionCoroutineScope: Provider<*>,
        val voiceRecorder: Provider<*>,
        val analyticsService: Provider<*>,
        val audioFocus: Provider<*>,
        val mediaSenderFactory: Provider<*>,
        val product6: Provider<*>,
        val messageComposerContext: Provider<*>,
        val room: Provider<*>,
        val matrixClient: Provider<*>,
        val permissionsPresenterFactory: Provider<*>,
        val classId: Int,
    )
}
