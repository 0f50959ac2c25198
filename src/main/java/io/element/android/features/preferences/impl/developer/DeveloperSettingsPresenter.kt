package io.element.android.features.preferences.impl.developer

class DeveloperSettingsPresenter {
    interface Factory {
        /** The assisted factory the node factories read from the graph. */
        class Impl : Factory
    }
}
