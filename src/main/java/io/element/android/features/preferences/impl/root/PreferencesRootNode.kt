package io.element.android.features.preferences.impl.root

import dev.zacsweers.metro.Provider

class PreferencesRootNode {
    /**
     * The graph's holder for seven injected values, named after this node's dependencies. The same
     * holder carries other products' dependencies too: the graph passes the action list
     * presenter's seven (app preferences store, room, copy protection, send-failure factory, date
     * formatter, feature flags, recent emojis) to DefaultActionListPresenter.Factory.Impl.
     */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
        @JvmField val emojiPickerRenderer: Provider<*>,
        @JvmField val savedMessages: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val publicBio: Provider<*>,
        @JvmField val musicPlayerUi: Provider<*>,
        @JvmField val permalinkBuilder: Provider<*>,
    )
}
