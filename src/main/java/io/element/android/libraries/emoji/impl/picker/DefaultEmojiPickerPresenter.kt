package io.element.android.libraries.emoji.impl.picker

import dev.zacsweers.metro.Provider

class DefaultEmojiPickerPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
