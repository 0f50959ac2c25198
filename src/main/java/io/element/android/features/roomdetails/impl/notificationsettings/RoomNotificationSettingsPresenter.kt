package io.element.android.features.roomdetails.impl.notificationsettings

class RoomNotificationSettingsPresenter {
    interface Factory {
        /** The assisted factory the node factories read from the graph. */
        class Impl : Factory
    }
}
