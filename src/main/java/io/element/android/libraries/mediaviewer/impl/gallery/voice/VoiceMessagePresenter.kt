package io.element.android.libraries.mediaviewer.impl.gallery.voice

import io.element.android.features.login.impl.LoginFlowNode

class VoiceMessagePresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: LoginFlowNode.MetroFactory) : Factory
    }
}
