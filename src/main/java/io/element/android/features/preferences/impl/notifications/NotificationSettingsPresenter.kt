package io.element.android.features.preferences.impl.notifications

import dev.zacsweers.metro.internal.Factory

/** The notification settings screen's presenter. */
class NotificationSettingsPresenter {
    /** Builds a new presenter on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = NotificationSettingsPresenter()
    }
}
