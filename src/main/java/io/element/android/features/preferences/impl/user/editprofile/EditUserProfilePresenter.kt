package io.element.android.features.preferences.impl.user.editprofile

class EditUserProfilePresenter {
    interface Factory {
        /** The assisted factory the node factories read from the graph. */
        class Impl : Factory
    }
}
