package io.element.android.libraries.emoji.impl.picker

import io.element.android.appnav.LoggedInAppScopeFlowNode

class DefaultEmojiPickerPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        // R8 merged the delegate factory with its two providers into the flow node's holder.
        class Impl(@JvmField val delegateFactory: LoggedInAppScopeFlowNode.MetroFactory) : Factory
    }
}
