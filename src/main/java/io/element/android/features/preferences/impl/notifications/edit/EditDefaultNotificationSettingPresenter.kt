package io.element.android.features.preferences.impl.notifications.edit

class EditDefaultNotificationSettingPresenter {
    interface Factory {
        /** The assisted factory the node factories read from the graph. */
        class Impl : Factory
    }
}
