package io.element.android.features.messages.impl.actionlist

import io.element.android.features.preferences.impl.root.PreferencesRootNode

class DefaultActionListPresenter {
    interface Factory {
        /** Holds the graph's providers of the presenter's dependencies (a merged holder). */
        class Impl(val delegateFactory: PreferencesRootNode.MetroFactory) : Factory
    }
}
