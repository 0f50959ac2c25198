package io.element.android.features.messages.impl.voicemessages.timeline

import io.element.android.features.login.impl.LoginFlowNode

class VoiceMessagePresenter {
    interface Factory {
        /**
         * The assisted factory of a timeline item presenter, over [delegateFactory]. R8 merged the
         * voice message one (id 0) with the one for text content (id 1); [classId] tells them apart.
         */
        class Impl(@JvmField val classId: Int, @JvmField val delegateFactory: LoginFlowNode.MetroFactory) : Factory
    }
}
