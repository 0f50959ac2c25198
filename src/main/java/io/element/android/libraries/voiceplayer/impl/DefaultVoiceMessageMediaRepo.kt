package io.element.android.libraries.voiceplayer.impl

import io.element.android.appnav.LoggedInAppScopeFlowNode

class DefaultVoiceMessageMediaRepo {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the repo's providers. */
        // R8 merged the delegate factory with its two providers into the flow node's holder.
        class Impl(@JvmField val delegateFactory: LoggedInAppScopeFlowNode.MetroFactory) : Factory
    }
}
