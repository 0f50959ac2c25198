package io.element.android.libraries.emoji.impl.picker

import io.element.android.appnav.LoggedInAppScopeFlowNode

/** The emoji picker's presenter; its body and its assisted parameters are not in the tree. */
class DefaultEmojiPickerPresenter {
    /**
     * Creates a [DefaultEmojiPickerPresenter]; its create function is not in the tree. The delegate
     * is R8's merged two-provider holder, here holding the emojibase provider.
     */
    interface Factory {
        class Impl(val delegateFactory: LoggedInAppScopeFlowNode.MetroFactory) : Factory
    }
}
